/*
 * Fells a column of blocks when a player breaks a listed block with a listed tool in the required
 * sneak state, breaking matching blocks straight upward.
 */
package com.obnovan.bukkit.TreeFeller.Listeners;

import com.obnovan.bukkit.TreeFeller.TreeFeller;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockListener implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event)
    {
        if(event.getPlayer() == null) return;
        if(event.isCancelled()) return;
        // Keys join type id and data with a colon, e.g. id 17 with data 2 gives "17:2", so config
        // entries must use that form.
        if((TreeFeller.config.blockTypes.contains(Integer.toString(event.getBlock().getTypeId())+":"+Integer.toString(event.getBlock().getData())))
                && (TreeFeller.config.toolTypes.contains(event.getPlayer().getItemInHand().getTypeId()))
                && (((TreeFeller.config.mustSneak) && (event.getPlayer().isSneaking()))||((!TreeFeller.config.mustSneak) && (!event.getPlayer().isSneaking()))))
        {
            breakLogs(event.getPlayer().getWorld(),event.getBlock().getX(),event.getBlock().getY(),event.getBlock().getZ());
        }

    }

    /**
     * Recurses one block up per call and stops at the first non-matching block above, so three
     * stacked matches above the start break in turn.
     */
    public void breakLogs(World world, int x, int y, int z)
    {
        if(TreeFeller.config.blockTypes.contains(Integer.toString(world.getBlockAt(x, y + 1, z).getTypeId())+":"+Integer.toString(world.getBlockAt(x, y + 1, z).getData())))
        {
            world.getBlockAt(x, y + 1, z).breakNaturally();
            breakLogs(world,x,y+1,z);
        }
    }
}
