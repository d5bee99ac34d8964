package org.bukkit.plugin;

/**
 * Stand-in for a Bukkit plug-in as the PluginManager sees it.
 */
public interface Plugin {
    String getName();

    void onEnable();
}
