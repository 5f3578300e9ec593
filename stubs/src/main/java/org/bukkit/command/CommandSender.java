// Bukkit stand-in; "*" grants what is asked for by name.
package org.bukkit.command;

import java.util.List;
import org.bukkit.permissions.Permission;

public interface CommandSender {

	String name();

	List<String> permissions();

	/**
	 * A held * grants every name here, unlike in Bukkit.
	 */
	default boolean hasPermission(String name) { return permissions().contains("*") || permissions().contains(name); }

	default boolean hasPermission(Permission permission) { return permissions().contains(permission.name()); }

	default void sendMessage(String message) { System.out.println("[" + name() + "] " + message); }
}
