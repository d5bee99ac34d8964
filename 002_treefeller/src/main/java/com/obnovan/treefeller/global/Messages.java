/*
 * Holds the player-facing message texts and two senders: commandMenu prints the help lines, and
 * listModes prints the player's current mode followed by every mode name the player may select,
 * looked up through playerData and Permissions.
 */
package com.obnovan.treefeller.global;

import com.obnovan.treefeller.TreeFeller;
import com.obnovan.treefeller.commands.Mode;
import com.obnovan.treefeller.data.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messages {

    public static final String rejectConsole = ChatColor.RED + "This command can only be used by a player.";
    public static final String noPermission = ChatColor.RED + "You do not have permission for this.";
    public static final String notMode = ChatColor.RED + " is not a mode.";
    public static final String modes = "Available modes: ";
    public static final String currentMode = "Your current mode is: ";

    public static void commandMenu(Player player) {
        if (player == null) {
            return;
        }
        player.sendMessage("TreeFeller Help");
        player.sendMessage("/treefeller mode <mode>");
    }

    public static void listModes(Player player) {
        if (player == null) {
            if (Config.debug)
                Bukkit.getLogger().info("Player is null");
            return;
        }
        // Needs the player to be in playerData already; the index selects their stored mode byte.
        int playerIndex = TreeFeller.playerData.getPlayerIndex(player.getName());
        String availableModes = "";
        player.sendMessage(currentMode + Mode.getModeName(TreeFeller.playerData.getMode(playerIndex)));
        // Classic is always offered because Mode.setMode applies it without a permission check.
        availableModes += "classic,";
        if (player.hasPermission(Permissions.fullNoLeavesMode())) {
            availableModes += "fullnoleaves,";
        }
        if (player.hasPermission(Permissions.classicLeavesMode())) {
            availableModes += "classicleaves,";
        }
        if (player.hasPermission(Permissions.fullMode())) {
            // Each optional name carries its own trailing comma except full, so a player with only
            // fullnoleaves sees "classic,fullnoleaves,".
            availableModes += "full";
        }
        player.sendMessage(modes + availableModes);
    }
}
