/*
 * On enable, binds the update, enable and disable commands to their executors and then starts an
 * update check.
 */
package ru.lanrorio.advancedpluginmanager;

import org.bukkit.plugin.java.JavaPlugin;

import ru.lanrorio.updater.UpdateChecker;

public class AdvancedPluginManager extends JavaPlugin {

	@Override
	public void onEnable() {
		// getCommand gives null for any label not declared under commands in plugin.yml.
		getCommand("update").setExecutor(new PluginUpdateCommand(this));
		getCommand("enable").setExecutor(new PluginEnableCommand());
		getCommand("disable").setExecutor(new PluginDisableCommand());
		new UpdateChecker(this).checkForUpdate();
	}

}
