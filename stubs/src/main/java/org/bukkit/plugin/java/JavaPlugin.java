// Bukkit stand-in.
package org.bukkit.plugin.java;

/**
 * Adds nothing here, whereas Bukkit's JavaPlugin carries most plugin state and methods.
 */
public abstract class JavaPlugin extends org.bukkit.plugin.Plugin {}
