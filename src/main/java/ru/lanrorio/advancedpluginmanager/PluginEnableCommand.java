/*
 * Handles both the enable and the disable command for the plugin named in the first argument. It
 * checks the sender's permission for that action, looks the plugin up by name, fires a cancellable
 * event and acts only if no listener cancelled it. The action is fixed once per instance, by
 * whether the object is a PluginDisableCommand.
 */
package ru.lanrorio.advancedpluginmanager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class PluginEnableCommand implements CommandExecutor {

	/**
	 * Field initialisers also run for subclass instances, so a PluginDisableCommand gets false
	 * here and the same onCommand disables.
	 */
	private final boolean enable = !(this instanceof PluginDisableCommand);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// For example, a disable instance asks for advancedpluginmanager.plugins.disable.
		if (!sender.hasPermission("advancedpluginmanager.plugins." + (enable ? "enable" : "disable"))) {
			sender.sendMessage(ChatColor.RED + "You don't have permissions to perform this.");
			return true;
		}
		
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "Syntax error. Expected arguments in args. 'OutOfBoundsError'.");
			return true;
		}
		
		Plugin plugin = Bukkit.getPluginManager().getPlugin(args[0]);
		if (plugin == null) {
			sender.sendMessage(ChatColor.RED + "Syntax error. Unknown plugin '" + args[0] + "'.");
		} else if (enable) {
			PluginInitEvent event = new PluginInitEvent(plugin, PluginEnableCommand.class);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// The plugin enabled is the one the event holds once its handlers have run, not
				// the local plugin variable.
				Bukkit.getPluginManager().enablePlugin(event.getPlugin());
			}
		} else {
			DisablePluginEvent event = new DisablePluginEvent(plugin, PluginDisableCommand.class);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// This branch disables the looked-up plugin itself rather than one taken from the
				// event.
				Bukkit.getPluginManager().disablePlugin(plugin);
			}
		}
		// Every path returns true, so the server never shows the command's usage text.
		return true;
	}

}
