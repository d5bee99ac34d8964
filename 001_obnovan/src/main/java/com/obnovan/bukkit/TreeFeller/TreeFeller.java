/*
 * Plugin entry point: builds the static config before registering the block listener, since that
 * listener reads it on every break event.
 */
package com.obnovan.bukkit.TreeFeller;

import com.obnovan.bukkit.TreeFeller.Listeners.BlockListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TreeFeller extends JavaPlugin {

    public static Config config;

    public void onEnable() {
        config = new Config(this);
        PluginManager pm = this.getServer().getPluginManager();

        // Register the block listener
        pm.registerEvents(new BlockListener(), this);
    }

}
