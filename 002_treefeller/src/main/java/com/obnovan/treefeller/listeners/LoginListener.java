/*
 * Registers each player in the shared playerData the first time their name logs in, giving them
 * default state with classic mode.
 */
package com.obnovan.treefeller.listeners;

import com.obnovan.treefeller.TreeFeller;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListener implements Listener {
    @EventHandler(priority = EventPriority.NORMAL)
    public void onLogin(PlayerLoginEvent event) {
        // Skipping known names keeps a returning player's index and chosen mode.
        if (!TreeFeller.playerData.containsPlayer(event.getPlayer().getName())) {
            TreeFeller.playerData.addPlayer(event.getPlayer().getName());
        }
    }
}
