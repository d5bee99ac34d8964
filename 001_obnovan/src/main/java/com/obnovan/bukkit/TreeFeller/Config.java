/*
 * Loads the plugin configuration into public fields that the block listener reads: block keys,
 * tool ids and the sneak flag. Defaults are copied in and the file is saved first.
 */
package com.obnovan.bukkit.TreeFeller;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.Configuration;

public class Config {

    public List<String> blockTypes;
    public List<Integer> toolTypes;
    public boolean mustSneak;

    /**
     * Static, so the last constructor call sets it; getOptions needs a constructor to have run
     * first.
     */
    private static Configuration config;

    public Config(TreeFeller plugin) {
        config = plugin.getConfig().getRoot();
        config.options().copyDefaults(true);
        plugin.saveConfig();
        getOptions();
    }

    public void getOptions() {

        blockTypes = new ArrayList<String>(config.getStringList("Core.blocks"));
        toolTypes = new ArrayList<Integer>(config.getIntegerList("Core.tools"));
        mustSneak = config.getBoolean("Core.sneak-to-activate");

    }

}
