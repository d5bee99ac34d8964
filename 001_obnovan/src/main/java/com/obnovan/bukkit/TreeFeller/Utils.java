/*
 * Wraps a plugin handle to answer build questions through WorldGuard: hasWorldGuard reports
 * whether the handle is a WorldGuardPlugin, and canBuild asks that plugin whether a player may
 * build at a block.
 */
package com.obnovan.bukkit.TreeFeller;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Utils {
	private final Plugin plugin;
	
    public Utils(Plugin plugin) {
    	this.plugin = plugin;
    }
	
	private WorldGuardPlugin getWorldGuard() {
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }
    	
        return (WorldGuardPlugin) plugin;
    }
	
	public boolean hasWorldGuard() {
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return false;
        }
		
		return true;
	}
	
	public boolean canBuild(Player player, Block block) {
		// Fall back to the player's own position when no block is given
		Block target = block != null ? block : player.getLocation().getBlock();
		// Relies on hasWorldGuard() being true, since getWorldGuard returns null for any other
		// plugin.
		return getWorldGuard().canBuild(player, target);
	}
}
