// Bukkit stand-in.
package org.bukkit.plugin;

public class UnknownDependencyException extends RuntimeException {}
