// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.*;
import java.util.jar.JarFile;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile extends HashMap<String, Object> {

	/**
	 * Requires no name, version or main, unlike Bukkit.
	 */
	public PluginDescriptionFile(File file) throws InvalidDescriptionException {
		try (JarFile jar = new JarFile(file)) {
			putAll(new Yaml().<Map<String, Object>>load(jar.getInputStream(jar.getEntry("plugin.yml"))));
		} catch (Exception e) {
			throw new InvalidDescriptionException(e);
		}
	}

	public String getVersion() { return String.valueOf(get("version")); }
}
