// Bukkit stand-in.
package org.bukkit.plugin;

import java.util.*;
import org.bukkit.command.Command;

/**
 * Bukkit declares Plugin as an interface; here it is an abstract class holding the state.
 */
public abstract class Plugin {

	private PluginDescriptionFile description;
	private final Map<String, Command> commands = new HashMap<>();
	private boolean enabled;

	public void init(PluginDescriptionFile description) { this.description = description; }

	public PluginDescriptionFile getDescription() { return description; }

	public String getName() { return String.valueOf(description.get("name")); }

	public Command getCommand(String name) { return ((Map<?, ?>) description.getOrDefault("commands", Map.of())).containsKey(name) ? commands.computeIfAbsent(name, key -> new Command()) : null; }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable(); else onDisable();
	}

	public void onEnable() {}

	public void onDisable() {}
}
