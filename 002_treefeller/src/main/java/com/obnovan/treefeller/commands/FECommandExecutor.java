/*
 * Handles the treefeller command for players: with no arguments it shows the help menu, with
 * "mode" alone it lists modes, and with "mode <name>" it hands the player's stored index to
 * Mode.setMode.
 */
package com.obnovan.treefeller.commands;

import com.obnovan.treefeller.TreeFeller;
import com.obnovan.treefeller.global.Messages;
import com.obnovan.treefeller.global.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FECommandExecutor implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("treefeller")) {
            if (sender instanceof Player) {
                // The index lookup runs before the permission check, so the sender's name must
                // already be in playerData.
                int index = TreeFeller.playerData.getPlayerIndex(((Player) sender).getName());
                if (((Player) sender).hasPermission(Permissions.basePermission()) == true) {
                    if (args.length >= 1) {
                        if (args[0].equalsIgnoreCase("mode")) {
                            if (args.length == 1) {
                                Messages.listModes((Player) sender);
                            } else if (args.length == 2) {
                                Mode.setMode(args[1], (Player) sender, index);
                            }
                        }
                    } else {
                        Messages.commandMenu((Player) sender);
                    }
                } else {
                    sender.sendMessage(Messages.noPermission);
                }
            } else {
                sender.sendMessage(Messages.rejectConsole);
            }
            // Returning true for every treefeller call, including unmatched arguments, keeps
            // Bukkit from printing the command's usage text.
            return true;
        }
        return false;
    }
}
