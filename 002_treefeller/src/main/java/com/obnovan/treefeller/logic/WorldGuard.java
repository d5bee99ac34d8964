/*
 * Wraps the WorldGuard plugin, looked up by name on each call, to test whether it is loaded and
 * whether a player may build at a block.
 */
package com.obnovan.treefeller.logic;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuard {
	
	//WorldGuard Checking
	@SuppressWarnings("deprecation")
	private static WorldGuardPlugin getWorldGuard() {
	    Plugin worldGuard = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
	    // A missing plugin and a plugin of another type under that name both give null.
	    if (worldGuard == null || !(worldGuard instanceof WorldGuardPlugin)) {
	      return null;
	    }
	    return (WorldGuardPlugin) worldGuard;
	  }
	  
	public static boolean hasWorldGuard() {
		if (getWorldGuard() == null) {
			return false;
		} else {
			return true;
		}
	}
	
	//Returns false if the player is forbidden to build
	public static boolean canBuild(Player player, Block block) {
		// Call hasWorldGuard first: a null lookup here throws NullPointerException.
		return getWorldGuard().canBuild(player, block);
	}
	
}
