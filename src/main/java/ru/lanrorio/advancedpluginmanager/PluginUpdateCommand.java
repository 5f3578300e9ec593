/*
 * Downloads a Spiget resource into the plugins folder and then loads it. onCommand checks the
 * permission and both arguments, then confines args[1] to a jar under ./plugins. It streams the
 * download for resource id args[0] over that file, fires a cancellable JarInitEvent, and finally
 * asks the plugin manager to load the jar. Every branch returns true, so Bukkit never shows the
 * usage text.
 */
package ru.lanrorio.advancedpluginmanager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.UnknownDependencyException;

public class PluginUpdateCommand implements CommandExecutor {

	public PluginUpdateCommand(AdvancedPluginManager plugin) {}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("advancedpluginmanager.plugins.update")) {
			sender.sendMessage(ChatColor.RED + "You don't have permissions to perform this.");
			return true;
		}
		
		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "Syntax error. Expected arguments in args. 'OutOfBoundsError'.");
			return true;
		}
		
		if (args.length == 1) {
			sender.sendMessage(ChatColor.RED + "Syntax error. Expected arguments in args. 'OutOfBoundsError'.");
			return true;
		}
		
		File pluginFile;
		try {
			pluginFile = resolvePluginFile(args[1]);
		} catch (IOException e) {
			// A failure to canonicalise is treated like a rejected name, so both cases reach the
			// one error below.
			pluginFile = null;
		}
		if (pluginFile == null) {
			sender.sendMessage(ChatColor.RED + "Syntax error. Invalid plugin file name '" + args[1] + "'.");
			return true;
		}
		
		try {
			// The apm.spiget-api system property can override the base URL. For args {"1234",
			// "MyPlugin"}, the body for resource 1234 replaces ./plugins/MyPlugin.jar.
			URL url = new URL(System.getProperty("apm.spiget-api", "https://api.spiget.org/v2") + "/resources/" + args[0] + "/download");
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.addRequestProperty("User-Agent", "updater");
			
			InputStream inputStream = connection.getInputStream();
			FileOutputStream stream = new FileOutputStream(pluginFile);
			
			byte[] buffer = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop, and only the i bytes actually
			// read are written.
			while ((i = inputStream.read(buffer)) > 0) {
				stream.write(buffer, 0, i);
			}
			
			stream.close();
			inputStream.close();
			connection.disconnect();
		} catch (FileNotFoundException e) {
			sender.sendMessage(ChatColor.RED + "Logic error. Cannot perform this with 'Null'. 'FileNotFoundException'");
			return true;
		} catch (IOException e) {
			sender.sendMessage(ChatColor.RED + "Logic error caused by: 'IOException', '" + e + "'.");
			return true;
		}
		
		// Fired after the download, so cancelling stops only the load and leaves the new jar on
		// disk.
		JarInitEvent event = new JarInitEvent(pluginFile, PluginUpdateCommand.class);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			sender.sendMessage(ChatColor.RED + "Logic error. Loading of '" + args[1] + "' was cancelled.");
			return true;
		}
		
		try {
			Bukkit.getPluginManager().loadPlugin(pluginFile);
		} catch (UnknownDependencyException e) {
			sender.sendMessage(ChatColor.RED + "Logic error. Cannot perform this with '" + e.getCause() + "'.");
		} catch (InvalidPluginException e) {
			sender.sendMessage(ChatColor.RED + "Logic error. Cannot perform this with '" + e.getCause() + "'.");
		} catch (InvalidDescriptionException e) {
			sender.sendMessage(ChatColor.RED + "Logic error. Cannot perform this with '" + e.getCause() + "'.");
		}
		
		// Sent whatever the load outcome, including after any of the errors above.
		sender.sendMessage(ChatColor.RED + "If plugin not loaded, please enter /enable <pluginname>.");
		
		
		return true;
	}
	
	/**
	 * Maps name to ./plugins/name.jar and returns null when the canonical path leaves the plugins
	 * folder or equals it. For example, "../server" resolves beside plugins and is rejected. On
	 * success it returns the non-canonical File.
	 */
	private static File resolvePluginFile(String name) throws IOException {
		File baseDir = new File("./plugins");
		File file = new File(baseDir, name + ".jar");
		File canonicalBase = baseDir.getCanonicalFile();
		File canonicalFile = file.getCanonicalFile();
		if (!canonicalFile.toPath().startsWith(canonicalBase.toPath()) || canonicalFile.equals(canonicalBase)) {
			return null;
		}
		return file;
	}

}
