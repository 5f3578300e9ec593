/*
 * Runs the plugin against the stub server and a local plugin site. start writes jars into
 * target/site and plugins, serves the site on port 18765, starts the server, which loads every jar
 * under plugins, and registers this class as a listener. All console and player messages land in
 * one captured stream, and run returns only what one dispatched line added to it. The static
 * cancel flag drives every handler. start runs once, so the tests share server and plugin state.
 */
package ru.lanrorio.advancedpluginmanager;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.jar.*;

import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

import ru.lanrorio.updater.UpdateChecker;
import stubs.PluginSite;

public class AdvancedPluginManagerTest implements Listener {

	/**
	 * System.out is redirected here in start, so sendMessage output from any sender is captured
	 * too.
	 */
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	static boolean cancel;

	public static class Demo extends JavaPlugin {}

	@BeforeClass
	public static void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		// Points the API base URLs named by these properties at the PluginSite served below on
		// port 18765.
		System.setProperty("apm.spiget-api", "http://localhost:18765/v2");
		System.setProperty("apm.spigot-api", "http://localhost:18765");
		// 0.jar holds only a version, so the site answers a legacy version request for resource 0
		// with 2.0 and a v2 download with the jar bytes.
		jar("target/site/0.jar", "version: 2.0");
		// 1.jar is a loadable plugin named Demo whose main class is the empty Demo above, so
		// update 1 Demo has something to install.
		jar("target/site/1.jar", "name: Demo\nmain: " + Demo.class.getName());
		// This jar carries only plugin.yml; its main class still loads because the jar's class
		// loader delegates to the test classpath.
		jar("plugins/AdvancedPluginManager.jar", Files.readString(Path.of("target/classes/plugin.yml")));
		PluginSite.main(new String[] { "18765", "target/site" });
		Bukkit.getServer().start();
		// A null plugin is accepted because the stub's registerEvents ignores that argument.
		Bukkit.getPluginManager().registerEvents(new AdvancedPluginManagerTest(), null);
	}

	/**
	 * Writes a jar whose only entry is plugin.yml with the given text, encoded in the platform
	 * charset.
	 */
	static void jar(String file, String pluginYml) throws IOException {
		new File(file).getParentFile().mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(pluginYml.getBytes());
		}
	}

	static String run(String line) {
		// If 120 characters were captured before, only text from index 120 on is returned, so
		// output from earlier steps is left out.
		int from = out.size();
		Bukkit.getServer().dispatch(line);
		return out.toString().substring(from);
	}

	static Plugin plugin(String name) {
		return Bukkit.getPluginManager().getPlugin(name);
	}

	@EventHandler
	public void on(JarInitEvent event) { event.setCancelled(cancel); }

	@EventHandler
	public void on(DisablePluginEvent event) { event.setCancelled(cancel); }

	@EventHandler
	public void on(PluginInitEvent event) {
		event.setCancelled(cancel);
		event.setPlugin(plugin("Demo"));
	}

	@Test
	public void updateLoadsTheDownload() {
		Plugin before = plugin("Demo");
		run("update 1 Demo");
		// A successful update must leave a different Demo object registered under that name.
		assertNotSame(before, plugin("Demo"));
		// Steve joins with no permissions after his name, so the same update must be refused.
		run("join Steve");
		assertTrue(run("Steve update 1 Demo").contains("You don't have permissions"));
		// Resource 404 has no jar on the site, so the download must fail with
		// FileNotFoundException and leave no Unknown.jar behind.
		new File("plugins/Unknown.jar").delete();
		assertTrue(run("update 404 Unknown").contains("FileNotFoundException"));
		assertFalse(new File("plugins/Unknown.jar").exists());
	}

	@Test
	public void enableAndDisableUnlessCancelled() {
		run("update 1 Demo");
		Plugin demo = plugin("Demo");
		run("enable AdvancedPluginManager");
		cancel = true;
		// With cancel set, the DisablePluginEvent handler cancels the event, so Demo must stay
		// enabled.
		run("disable Demo");
		assertTrue(demo.isEnabled());
		// While cancel is set, an update must report that it was cancelled.
		assertTrue(run("update 1 Demo").contains("was cancelled"));
		cancel = false;
		run("disable Demo");
		assertFalse(demo.isEnabled());
		cancel = true;
		// The cancelled enable must leave Demo disabled; cancel is cleared before the assert, so a
		// failure cannot leave later steps cancelled.
		run("enable Demo");
		cancel = false;
		assertFalse(demo.isEnabled());
		assertTrue(run("enable Nothing").contains("Unknown plugin"));
	}

	@Test
	public void updateCheckerTellsAndDownloads() throws Exception {
		// Gives the update check begun when the plugin was enabled a second to print to the
		// console.
		Thread.sleep(1000);
		assertTrue(out.toString().contains("[CONSOLE] A new update"));
		File jar = new File("plugins/update/AdvancedPluginManager.jar");
		jar.delete();
		// Bob joins without the update permission, so his join must print nothing.
		assertEquals("", run("join Bob"));
		// Ann joins holding advancedpluginmanager.plugins.update, so she is told of the update;
		// the wait that follows lets the download into plugins/update finish.
		assertTrue(run("join Ann advancedpluginmanager.plugins.update").contains("[Ann] A new update"));
		Thread.sleep(1000);
		assertTrue(jar.length() > 0);
		// Port 18766 accepts connections but never replies, and the join must still return within
		// a second, so a join does not wait on the update check.
		try (ServerSocket silent = new ServerSocket(18766)) {
			System.setProperty("apm.spiget-api", "http://localhost:18766/v2");
			Thread join = new Thread(() -> run("join Ann advancedpluginmanager.plugins.update"));
			join.start();
			join.join(1000);
			// Restored before the assert, so a failure cannot leave later checks pointed at the
			// silent port.
			System.setProperty("apm.spiget-api", "http://localhost:18765/v2");
			assertFalse(join.isAlive());
		}
		UpdateChecker checker = new UpdateChecker((JavaPlugin) plugin("AdvancedPluginManager"));
		// Resource 2 has no jar on the site, so the site answers 404 and the check must report its
		// failure on the console.
		checker.setID(2);
		checker.checkForUpdate();
		Thread.sleep(1000);
		assertTrue(out.toString().contains("[CONSOLE] Update checker failed!"));
	}
}
