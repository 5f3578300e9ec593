/*
 * Cancellable Bukkit event naming a jar file about to be loaded and the class that raised it.
 * PluginUpdateCommand fires it after a download and skips loadPlugin when a listener cancels it.
 * All instances share one static HandlerList.
 */
package ru.lanrorio.advancedpluginmanager;

import java.io.File;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class JarInitEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private File file;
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
	
	public JarInitEvent(File file, Class<?> summonedAt) {
		this.file = file;
		this.summonedAt = summonedAt;
	}
	
	public File getFile() {
		return this.file;
	}
	
	public Class<?> getSummonedAt() {
		return this.summonedAt;
	}

}
