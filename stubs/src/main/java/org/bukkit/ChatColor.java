// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {

	RED;

	/**
	 * Prints as empty text here, unlike Bukkit's color code.
	 */
	@Override
	public String toString() { return ""; }

	public static String translateAlternateColorCodes(char altColorChar, String text) { return text.replaceAll(altColorChar + "[0-9a-fk-or]", ""); }
}
