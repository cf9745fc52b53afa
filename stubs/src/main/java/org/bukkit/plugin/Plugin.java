// Stand-in for Bukkit's Plugin, not Bukkit.
package org.bukkit.plugin;

/**
 * Only getName, unlike Bukkit's.
 */
public interface Plugin {
    String getName();
}
