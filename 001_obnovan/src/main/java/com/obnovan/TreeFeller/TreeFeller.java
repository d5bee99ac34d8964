/*
 * On enable, loads the settings before registering the block-break listener, since the listener
 * reads them on every break.
 */
package com.obnovan.TreeFeller;

import com.obnovan.TreeFeller.Listeners.BlockListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TreeFeller extends JavaPlugin {
	@Override
	public void onEnable() {
			
		Config.options().initialize(this);
			
		
		PluginManager pm = getServer().getPluginManager();			
		pm.registerEvents(new BlockListener(), this);
		
	}
}
