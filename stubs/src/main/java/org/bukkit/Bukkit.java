// Bukkit stand-in with its server; tasks run on one main thread, with 50 ms ticks.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;

public final class Bukkit {

	private static final Bukkit server = new Bukkit();
	private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
	private final CommandSender console = new Player("CONSOLE", List.of("*"));
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, CommandSender> players = new HashMap<>();

	public static Bukkit getServer() { return server; }

	public static Bukkit getPluginManager() { return server; }

	public static Bukkit getScheduler() { return server; }

	public static File getUpdateFolderFile() { return new File("plugins/update"); }

	public static void main(String[] args) throws IOException {
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) server.dispatch(line);
		System.exit(0);
	}

	public void start() {
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			try {
				enablePlugin(loadPlugin(jar));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dispatch(String line) {
		LinkedList<String> words = new LinkedList<>(List.of(line.trim().split("\\s+")));
		CommandSender sender = players.containsKey(words.peek()) ? players.get(words.pop()) : console;
		String label = words.pop();
		if (label.equals("join")) {
			Player player = new Player(words.peek(), words.subList(1, words.size()));
			players.put(words.peek(), player);
			callEvent(new PlayerJoinEvent(player));
		}
		for (Plugin plugin : plugins.values()) {
			Command command = plugin.getCommand(label);
			if (plugin.isEnabled() && command != null) {
				command.executor.onCommand(sender, command, label, words.toArray(new String[0]));
				return;
			}
		}
	}

	public CommandSender getConsoleSender() { return console; }

	public Plugin loadPlugin(File file) throws InvalidDescriptionException, InvalidPluginException {
		PluginDescriptionFile description = new PluginDescriptionFile(file);
		try {
			Plugin plugin = (Plugin) new URLClassLoader(new URL[] { file.toURI().toURL() }).loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.init(description);
			plugins.put(plugin.getName(), plugin);
			return plugin;
		} catch (Exception e) {
			throw new InvalidPluginException(e);
		}
	}

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void enablePlugin(Plugin plugin) { plugin.setEnabled(true); }

	/**
	 * Only clears the flag and calls onDisable, unlike Bukkit, which also cancels the plugin's
	 * tasks and unregisters its listeners.
	 */
	public void disablePlugin(Plugin plugin) { plugin.setEnabled(false); }

	/**
	 * Ignores the plugin argument, unlike Bukkit, which requires an enabled plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class)) continue;
			method.setAccessible(true);
			try {
				((HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null)).put(method, listener);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/**
	 * Calls handlers in registration order and ignores priority, unlike Bukkit, which orders them
	 * by EventPriority.
	 */
	public void callEvent(Event event) {
		event.getHandlers().forEach((method, listener) -> {
			try {
				method.invoke(listener, event);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		});
	}

	public void runTask(Plugin plugin, Runnable task) { main.execute(task); }

	public void runTaskAsynchronously(Plugin plugin, Runnable task) { new Thread(task).start(); }

	public Future<?> runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return main.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS); }
}
