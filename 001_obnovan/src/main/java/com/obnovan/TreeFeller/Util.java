/*
 * Wraps the optional WorldGuard plugin. hasWorldGuard looks it up again on every call, and
 * canBuild asks it whether a player may build at a block.
 */
package com.obnovan.TreeFeller;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Util {

	private static WorldGuardPlugin getWorldGuard() {
	    Plugin worldGuard = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
	    
	    if (worldGuard == null || !(worldGuard instanceof WorldGuardPlugin)) {
	        return null;
	    }
	    
	    return (WorldGuardPlugin) worldGuard;
	}
	
	public static boolean hasWorldGuard() {
		WorldGuardPlugin wg = getWorldGuard();
		if(wg==null){ return false;}
		return true;
	}
	
	public static boolean canBuild(Player player, Block block) {
		// Callers must check hasWorldGuard first: without WorldGuard, getWorldGuard returns null
		// and this call throws NullPointerException.
		return getWorldGuard().canBuild(player, block);	    
	}
	
}
