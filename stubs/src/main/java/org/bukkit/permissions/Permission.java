// Bukkit stand-in.
package org.bukkit.permissions;

/**
 * Bukkit reads the default through getDefault(); this record names it defaultValue().
 */
public record Permission(String name, PermissionDefault defaultValue) {}
