/*
 * Holds the plugin's settings in one shared instance. The plugin calls initialize once on enable,
 * which saves defaults into the config file and then copies each "Core." setting into fields. The
 * getters return those copies, so they give null, false or zero before initialize runs, and later
 * edits to the file are not picked up.
 */
package com.obnovan.TreeFeller;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.Configuration;

public class Config {
	private Configuration config;
	
	private List<Integer> toolTypes;
	private List<String> logTypes;
	private List<String> leafTypes;
	private boolean mustSneak;
	private int maxBlocks;
	private String durabilityType;
	
	private static final Config instance = new Config();
	
	private Config() { }
	
    public void initialize(TreeFeller plugin) {
		config = plugin.getConfig().getRoot();
		// Missing keys take their default values, and saveConfig writes the merged result before
		// anything is read.
		config.options().copyDefaults(true);
		plugin.saveConfig();
		getOptions();
    }

	public static synchronized Config options() {
		return instance;
	}
	
	private void getOptions() {
		// Each list is copied into a new ArrayList, so these fields no longer depend on the
		// configuration section's own lists.
		toolTypes = new ArrayList<Integer>(config.getIntegerList("Core.tools"));
		logTypes = new ArrayList<String>(config.getStringList("Core.logs"));		
		leafTypes = new ArrayList<String>(config.getStringList("Core.leaves"));		
		mustSneak = config.getBoolean("Core.sneak-to-activate");
		maxBlocks = config.getInt("Core.max-blocks");
		durabilityType = config.getString("Core.durability");
	}
	
	public List<Integer> getTools() {
		return toolTypes;
	}
	public List<String> getLogs() {
		return logTypes;
	}
	public List<String> getLeaves() {
		return leafTypes;
	}
	public boolean getSneak() {
		return mustSneak;
	}
	public int getMaxBlocks() {
		return maxBlocks;
	}
	public String getDurabilityType() {
		return durabilityType;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Throwing here keeps the single shared instance from being duplicated.
		throw new CloneNotSupportedException(); 
	}
	
}
