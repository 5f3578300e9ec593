// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class PlayerJoinEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	/**
	 * Takes no join message, unlike Bukkit's constructor, which also takes one.
	 */
	public PlayerJoinEvent(Player player) { this.player = player; }

	public Player getPlayer() { return player; }

	@Override
	public HandlerList getHandlers() { return handlers; }

	public static HandlerList getHandlerList() { return handlers; }
}
