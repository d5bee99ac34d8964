package com.obnovan.treefeller.listeners;

import com.obnovan.treefeller.TreeFeller;
import com.obnovan.treefeller.commands.Mode;
import com.obnovan.treefeller.data.Config;
import com.obnovan.treefeller.global.Permissions;
import com.obnovan.treefeller.logic.WorldGuard;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * This class will listen for the event of a player breaking a block
 * If this block is listed in the configuration it will trigger the breakTree method
 * 
 * breakTree method will take care of breaking the blocks and lowering the players tool durability
 * if the block broken is set to break
 *
 */
public class BlockListener implements Listener {

    Config config;
    TreeFeller plugin;

    public BlockListener(Config config, TreeFeller plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.getPlayer() == null || event.isCancelled()) {
            return;
        }
        Player player = event.getPlayer();
        // Only items whose numeric type id is listed in Core.tools start a fell.
        if (!config.getTools().contains(player.getItemInHand().getTypeId())) {
            return;
        }
        if (player.hasPermission(Permissions.basePermission()) == false) {
            return;
        }
        Block block = event.getBlock();
        if (!config.getLogIds().contains(block.getTypeId()))
            return;
        // Id and data are checked against separate lists, so any listed data value passes with any
        // listed id.
        if (!config.getLogDamageValues().contains(block.getData()))
            return;

        // Sneaking must match the config flag. With sneak-to-activate true, only sneaking players
        // fell trees; with false, sneaking stops felling.
        if (config.getSneak() == true && player.isSneaking() == false
                || config.getSneak() == false && player.isSneaking()) {
            return;
        }

        // Used only for the debug output below.
        short startingDurability = player.getItemInHand().getDurability();

        int playerIndex = TreeFeller.playerData.getPlayerIndex(player.getName());
        // Reset before each fell. breakTree reads these shared values to stop every recursive
        // branch.
        TreeFeller.playerData.setToolBroken(playerIndex, false);
        TreeFeller.playerData.setTotalBlocksBroken(playerIndex, 0);

        // The region check is made once, on the first block; blocks reached by recursion are not
        // checked separately.
        if (WorldGuard.hasWorldGuard()) {
            if (WorldGuard.canBuild(player, block)) {
                breakTree(player.getWorld(), player, block, playerIndex);
            }
        } else
            breakTree(player.getWorld(), player, block, playerIndex);

        if (Config.debug) {
            player.sendMessage("Total blocks broekn: " + TreeFeller.playerData.getTotalBlocksBroken(playerIndex));
            player.sendMessage("Starting durability: " + startingDurability);
            // Assumes one point per broken block, which holds only when Core.durability is true.
            player.sendMessage("Durability should be: " + (startingDurability + TreeFeller.playerData.getTotalBlocksBroken(playerIndex)));
            player.sendMessage("Durability is now: " + player.getItemInHand().getDurability());
        }
    }

    /**
     * 
     * @param world
     * The world the block is being broken in
     * @param player
     * The player that broke the first log block
     * @param block
     * The block that was broken
     * @param playerIndex
     * The location of that player's variables in the player data
     */
    private void breakTree(World world, Player player, Block block, int playerIndex) {
        // Stops once the tool is worn out or maxBlocks is reached. The count is shared by all
        // branches, so a maxBlocks of 50 caps the whole fell at 50 blocks.
        if (!TreeFeller.playerData.getToolBroken(playerIndex)
                && TreeFeller.playerData.getTotalBlocksBroken(playerIndex) < config.getMaxBlocks()) {
            // An item at its maximum durability marks the tool broken instead. Items with a
            // maximum of 0 never pass, so they fell nothing.
            if (player.getItemInHand().getDurability() < player.getItemInHand().getType().getMaxDurability()) {
                if (config.getDurability()) {
                    // One durability point per block broken.
                    player.getItemInHand().setDurability((short) (player.getItemInHand().getDurability() + 1));
                }
                TreeFeller.playerData.increaseTotalBlocksBroken(playerIndex);

                Block nextBlock = null;

                // Break the initial block and drop items.
                world.getBlockAt(block.getX(), block.getY(), block.getZ()).breakNaturally();

                // Go up 1 block.
                for (int i = 0; i < config.getLogIds().size(); i++) {
                    nextBlock = world.getBlockAt(block.getX(), block.getY() + 1, block.getZ());
                    if (config.getLogIds().contains(nextBlock.getTypeId()))
                        if (config.getLogDamageValues().contains(nextBlock.getData()))
                            breakTree(world, player, nextBlock, playerIndex);
                }

                // If mode is full or classic leaves
                // check the six neighbouring blocks for leaf id's and part value
                if (TreeFeller.playerData.getMode(playerIndex) == Mode.FULL
                        || TreeFeller.playerData.getMode(playerIndex) == Mode.CLASSIC_LEAVES) {
                    // i picks the axis (0 for x, 1 for y, 2 for z) and j is -1 then +1, covering
                    // the six face neighbours.
                    for (int i = 0; i < 3; i++) {
                        for (int j = -1; j <= 1; j += 2) {
                            if (i == 0) {
                                nextBlock = world.getBlockAt(block.getX() + j, block.getY(), block.getZ());
                            } else if (i == 1) {
                                nextBlock = world.getBlockAt(block.getX(), block.getY() + j, block.getZ());
                            } else if (i == 2) {
                                nextBlock = world.getBlockAt(block.getX(), block.getY(), block.getZ() + j);
                            }

                            for (int k = 0; k < config.getLeafIds().size(); k++) {
                                if (config.getLeafIds().contains(nextBlock.getTypeId()))
                                    if (config.getLeafDamageValues().contains(nextBlock.getData())) {
                                        breakTree(world, player, nextBlock, playerIndex);
                                        // Stops after the first match. The block is air once
                                        // broken anyway.
                                        break;
                                    }
                            }
                        }
                    }
                }

                // If mode is full or full no leaves break base sides for logs.
                if (TreeFeller.playerData.getMode(playerIndex) == Mode.FULL
                        || TreeFeller.playerData.getMode(playerIndex) == Mode.FULL_NO_LEAVES) {
                    // Spreads to logs on all six sides, so a log under a branch falls too.
                    for (int i = 0; i < 3; i++) {
                        for (int j = -1; j <= 1; j += 2) {
                            if (i == 0) {
                                nextBlock = world.getBlockAt(block.getX() + j, block.getY(), block.getZ());
                            } else if (i == 1) {
                                nextBlock = world.getBlockAt(block.getX(), block.getY() + j, block.getZ());
                            } else if (i == 2) {
                                nextBlock = world.getBlockAt(block.getX(), block.getY(), block.getZ() + j);
                            }

                            for (int k = 0; k < config.getLogIds().size(); k++) {
                                if (config.getLogIds().contains(nextBlock.getTypeId()))
                                    if (config.getLogDamageValues().contains(nextBlock.getData())) {
                                        breakTree(world, player, nextBlock, playerIndex);
                                        break;
                                    }
                            }
                        }
                    }
                }
            } else {
                // Reached when the tool is worn out. The flag halts every pending branch of this
                // fell.
                TreeFeller.playerData.setToolBroken(playerIndex, true);
            }
        }
    }
}
