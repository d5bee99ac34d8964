package com.obnovan.treefeller.data;

import com.obnovan.treefeller.TreeFeller;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.Configuration;

public class Config {
    private Configuration config;

    private List<Integer> toolTypes;
    private List<Integer> logIds;
    /**
     * Ids and data values are kept in separate lists and checked separately, so any listed data
     * value matches any listed id.
     */
    private List<Byte> logDamageValues;
    private List<Integer> leafIds;
    private List<Byte> leafDamageValues;
    private boolean mustSneak;
    /**
     * Counts every block broken by one fell, including the first.
     */
    private int maxBlocks;
    private boolean durability;

    // Debug variables.
    public static boolean debug;

    /**
     * Store the config instance in the local config variable
     * Copy defaults to the config file
     * Save the expanded config to a file
     * Make lists out of the config's values
     * @param plugin
     */
    public Config(TreeFeller plugin) {
        config = plugin.getConfig().getRoot();
        // Copying defaults and then saving writes any missing keys into the file on disk.
        config.options().copyDefaults(true);
        plugin.saveConfig();

        getOptions();
    }

    /**
     * Store the config options into their respective variables
     */
    private void getOptions() {
        toolTypes = new ArrayList<Integer>(config.getIntegerList("Core.tools"));
        getLeafConfig();
        getLogsConfig();
        mustSneak = config.getBoolean("Core.sneak-to-activate");
        maxBlocks = config.getInt("Core.max-blocks");
        durability = config.getBoolean("Core.durability");
        // Static, so other classes read it without a Config; it is overwritten each time a Config
        // is built.
        debug = config.getBoolean("Debug.debug") == true;
    }

    /**
     * Make a list out of the leaf id's listed in the config
     */
    private void getLeafConfig() {
        leafIds = new ArrayList<Integer>();
        leafDamageValues = new ArrayList<Byte>();
        // Entries are "id:data" strings, e.g. "17:2" gives id 17 and data 2. An entry without a
        // colon, a non-number, or data outside -128 to 127 throws and stops loading.
        ArrayList<String> leaves = new ArrayList<String>(config.getStringList("Core.leaves"));
        for (int i = 0; i < leaves.size(); i++) {
            String[] split = leaves.get(i).split(":");
            leafIds.add(Integer.parseInt(split[0]));
            leafDamageValues.add(Byte.parseByte(split[1]));
        }
    }

    /**
     * Make a list out of the log id's listed in the config
     */
    private void getLogsConfig() {
        logIds = new ArrayList<Integer>();
        logDamageValues = new ArrayList<Byte>();
        // Same "id:data" format and failure cases as the leaves list.
        ArrayList<String> logs = new ArrayList<String>(config.getStringList("Core.logs"));
        for (int i = 0; i < logs.size(); i++) {
            String[] split = logs.get(i).split(":");
            logIds.add(Integer.parseInt(split[0]));
            logDamageValues.add(Byte.parseByte(split[1]));
        }
    }

    /**
     * @return
     * The list of tool Id's listed in the config file.
     */
    public List<Integer> getTools() {
        return toolTypes;
    }

    /**
     * @return
     * The list of log Id's listed in the config file.
     */
    public List<Integer> getLogIds() {
        return logIds;
    }
    /**
     * @return
     * The list of leaf Id's listed in the config file.
     */
    public List<Integer> getLeafIds() {
        return leafIds;
    }

    /**
     * @return
     * The list of block part values of the logs listed in the config file.
     */
    public List<Byte> getLogDamageValues() {
        return logDamageValues;
    }

    /**
     * @return
     * The list of block part values of the leaves listed in the config file.
     */
    public List<Byte> getLeafDamageValues() {
        return leafDamageValues;
    }

    /**
     * @return
     * boolean for if the player must be sneaking to activate TreeFeller
     */
    public boolean getSneak() {
        return mustSneak;
    }

    /**
     * @return
     * The maximum blocks that will be broken.
     */
    public int getMaxBlocks() {
        return maxBlocks;
    }

    /**
     * @return
     * boolean for if durability should be affected by TreeFeller
     */
    public boolean getDurability() {
        return durability;
    }
}
