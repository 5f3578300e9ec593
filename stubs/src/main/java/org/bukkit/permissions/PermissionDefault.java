// Bukkit stand-in.
package org.bukkit.permissions;

public enum PermissionDefault { FALSE }
