/*
 * Cancellable Bukkit event carrying a plugin and the class that raised it, so listeners can veto
 * disabling that plugin. A raiser checks isCancelled after callEvent. One static HandlerList
 * serves every instance, as Bukkit's event registration requires.
 */
package ru.lanrorio.advancedpluginmanager;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public class DisablePluginEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private Plugin plugin;
	private Class<?> summoner;
	/**
	 * Starts false, so the action goes ahead unless a listener sets it.
	 */
	private boolean cancelled = false;
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean value) {
		this.cancelled = value;
		
	}
	
	public DisablePluginEvent(Plugin plugin, Class<?> summoner) {
		this.plugin = plugin;
		this.summoner = summoner;
	}
	
	public Plugin getPlugin() {
		return this.plugin;
	}
	
	public Class<?> getSummoner() {
		return this.summoner;
	}

}
