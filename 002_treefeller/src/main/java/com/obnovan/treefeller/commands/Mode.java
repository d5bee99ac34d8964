/*
 * Defines the four tree-felling mode numbers and translates between typed mode names, the bytes
 * stored in PlayerData and display names. setMode checks the per-mode permission, writes the byte
 * at the given index, then reports the stored mode back to the player. getModeName turns a stored
 * byte into text for that report and for Messages.listModes.
 */
package com.obnovan.treefeller.commands;

import com.obnovan.treefeller.TreeFeller;
import com.obnovan.treefeller.global.Messages;
import com.obnovan.treefeller.global.Permissions;

import org.bukkit.entity.Player;

/**
 * Mode numbers are stored per player as bytes; getModeName maps them back to their names.
 */
public class Mode {
    public static final byte CLASSIC = 0;
    public static final byte FULL_NO_LEAVES = 1;
    public static final byte CLASSIC_LEAVES = 2;
    public static final byte FULL = 3;
    static TreeFeller plugin;

    public Mode(TreeFeller plugin) {
        Mode.plugin = plugin;
    }

    public static void setMode(String mode, Player player, int index) {
        // Matching is case-insensitive, so "FULL" and "full" both select FULL; classic needs no
        // extra permission.
        switch (mode.toLowerCase()) {
            case "classic":
                TreeFeller.playerData.setMode(index, CLASSIC);
                break;
            case "fullnoleaves":
                if (player.hasPermission(Permissions.fullNoLeavesMode())) {
                    TreeFeller.playerData.setMode(index, FULL_NO_LEAVES);
                } else {
                    player.sendMessage(Messages.noPermission);
                }
                break;
            case "classicleaves":
                if (player.hasPermission(Permissions.classicLeavesMode())) {
                    TreeFeller.playerData.setMode(index, CLASSIC_LEAVES);
                } else {
                    player.sendMessage(Messages.noPermission);
                }
                break;
            case "full":
                if (player.hasPermission(Permissions.fullMode())) {
                    TreeFeller.playerData.setMode(index, FULL);
                } else {
                    player.sendMessage(Messages.noPermission);
                }
                break;
            default:
                // Returns early so an unknown name is answered with the mode list instead of the
                // current-mode line.
                player.sendMessage(mode + Messages.notMode);
                Messages.listModes(player);
                return;
        }
        // Reached after a denied permission too, so the player then sees their unchanged mode, for
        // example still "classic".
        player.sendMessage(Messages.currentMode + getModeName(TreeFeller.playerData.getMode(index)));
    }

    public static String getModeName(int mode) {
        // Any value outside 0 to 3 falls through the switch and yields the empty string.
        String sMode = "";
        switch (mode) {
            case CLASSIC:
                sMode = "classic";
                break;
            case FULL_NO_LEAVES:
                sMode = "full no leaves";
                break;
            case CLASSIC_LEAVES:
                sMode = "classic leaves";
                break;
            case FULL:
                sMode = "full";
                break;
        }
        return sMode;
    }

}
