/*
 * Polls the SpigotMC legacy update endpoint for resource ID and compares the returned line with
 * the plugin.yml version. checkForUpdate starts a main-thread timer whose body only hands the HTTP
 * call to an async task. On a mismatch the task logs the update message, registers a join listener
 * on the main thread, and cancels the timer; an IOException also cancels it. ID is read each time
 * a request or message is built, so setID has to run before the first tick fires.
 */
package ru.lanrorio.updater;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateChecker {
	
	/**
	 * Overwritten by each constructor call, so it holds the most recently created checker.
	 */
	private static UpdateChecker instance;
	
	private JavaPlugin javaPlugin;
	private String localPluginVersion;
	/**
	 * Null when the endpoint returns an empty body, because readLine returns null at end of
	 * stream.
	 */
	private String spigotPluginVersion;
	
	private static int ID = 0;
	private static final String ERR_MSG = "&cUpdate checker failed!";
	/**
	 * PermissionDefault.FALSE means operators do not receive it automatically; it must be granted.
	 */
	private static final Permission UPDATE_PERM = new Permission("advancedpluginmanager.plugins.update", PermissionDefault.FALSE);
	/**
	 * In server ticks: 12000 ticks is ten minutes at the nominal 20 ticks per second.
	 */
	private static final long CHECK_INTERVAL = 12000;
	
	// Built on use so that it reflects the ID set through setID
	private static String updateMessage() {
		return "&fA new update is available at:&b https://www.spigotmc.org/resources/" + ID + "/updates";
	}
	
	public UpdateChecker(JavaPlugin javaPlugin) {
		instance = this;
		this.javaPlugin = javaPlugin;
		this.localPluginVersion = javaPlugin.getDescription().getVersion();
	}
	
	public void checkForUpdate() {
		new BukkitRunnable() {
			
			@Override
			public void run() {
				Bukkit.getScheduler().runTaskAsynchronously(javaPlugin, new Runnable() {
					
					@Override
					public void run() {
						try {
							HttpURLConnection connection = (HttpURLConnection)new URL(System.getProperty("apm.spigot-api", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + ID).openConnection();
							connection.setRequestMethod("GET");
							BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
							spigotPluginVersion = reader.readLine();
							reader.close();
						} catch (IOException e) {
							Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ERR_MSG));
							e.printStackTrace();
							// stops the periodic check
							cancel();
							return;
						}
						
						// Any difference counts as an update, including an older remote version or
						// a null body, since no version ordering is compared.
						if (!localPluginVersion.equals(spigotPluginVersion)) {
							Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', updateMessage()));
							// Registration goes back to the main thread because this code runs on
							// an async worker.
							Bukkit.getScheduler().runTask(javaPlugin, new Runnable() {
								
								@Override
								public void run() {
									Bukkit.getPluginManager().registerEvents(new Listener() {
										
										@EventHandler(priority = EventPriority.MONITOR)
										public void onPlayerJoin(PlayerJoinEvent event) {
											Player player = event.getPlayer();
											// Each permitted joiner gets the message and also
											// starts a fresh download.
											if (player.hasPermission(UPDATE_PERM)) {
												player.sendMessage(ChatColor.translateAlternateColorCodes('&', updateMessage()));
												Bukkit.getScheduler().runTaskAsynchronously(javaPlugin, new Runnable() {
													
													@Override
													public void run() {
														try {
															URL url = new URL(System.getProperty("apm.spiget-api", "https://api.spiget.org/v2") + "/resources/" + ID + "/download");
															HttpURLConnection connection = (HttpURLConnection)url.openConnection();
															connection.connect();
															// The server's update folder is where Bukkit picks
															// up replacement jars with the same file name at the
															// next startup.
															Bukkit.getUpdateFolderFile().mkdirs();
															InputStream inputStream = connection.getInputStream();
															FileOutputStream stream = new FileOutputStream(new File(Bukkit.getUpdateFolderFile(), javaPlugin.getName() + ".jar"));
															byte[] buffer = new byte[1024];
															int i = 0;
															while ((i = inputStream.read(buffer)) > 0) {
																stream.write(buffer, 0, i);
															}
															stream.close();
															inputStream.close();
															connection.disconnect();
														} catch (Exception exc) { exc.printStackTrace(); }
													}
												});
											}
										}
									}, javaPlugin);
								}
							});
							// Stopping the timer here keeps later ticks from registering more
							// listeners.
							cancel();
							return;
						}
					}
				});
			}
		}.runTaskTimer(javaPlugin, 0, CHECK_INTERVAL);
	}
	
	/**
	 * Returns the static instance, which may be a different checker than this one.
	 */
	public UpdateChecker getInstance() {
		return instance;
	}
	
	public void setID(int id) {
		ID = id;
	}
}
