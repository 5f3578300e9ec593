// Bukkit stand-in.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * A plain method-to-listener map, whereas Bukkit's groups registered listeners by priority.
 */
public class HandlerList extends LinkedHashMap<Method, Listener> {}
