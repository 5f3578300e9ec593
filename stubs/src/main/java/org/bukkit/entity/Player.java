// Bukkit stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;

/**
 * A record here, whereas Bukkit's Player is an interface the server implements.
 */
public record Player(String name, List<String> permissions) implements CommandSender {}
