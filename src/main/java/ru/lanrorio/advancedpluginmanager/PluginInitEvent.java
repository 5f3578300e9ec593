/*
 * Cancellable Bukkit event carrying a plugin and the class that raised it. Listeners can also swap
 * the plugin through setPlugin, so a raiser sees any replacement only by reading getPlugin after
 * callEvent. One static HandlerList serves all instances, as Bukkit requires.
 */
package ru.lanrorio.advancedpluginmanager;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public class PluginInitEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private Plugin plugin;
	private Class<?> summonedAt;
	private boolean cancelled;
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	@Override
	public void setCancelled(boolean value) {
		this.cancelled = value;
	}

	public PluginInitEvent(Plugin plugin, Class<?> summonedAt) {
		this.plugin = plugin;
		this.summonedAt = summonedAt;
	}
	
	public Plugin getPlugin() {
		return this.plugin;
	}
	
	/**
	 * Lets a listener substitute another plugin while the event is being dispatched.
	 */
	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public Class<?> getSummonedAt() {
		return this.summonedAt;
	}
	
	
}
