// Bukkit stand-in.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception { public InvalidDescriptionException(Throwable cause) { super(cause); } }
