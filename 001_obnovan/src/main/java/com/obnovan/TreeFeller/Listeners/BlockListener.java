package com.obnovan.TreeFeller.Listeners;

import com.obnovan.TreeFeller.Config;
import com.obnovan.TreeFeller.Permissions;
import com.obnovan.TreeFeller.Util;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * The counters are instance fields, reset at the start of each handled break, so they describe
 * only the latest tree.
 */
public class BlockListener implements Listener {
	
	int totalBlockCount = 0;
	int leaves = 0;
	int logs = 0;
	Boolean debug = false;

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreak(BlockBreakEvent event) {
		if(event.getPlayer() == null) return;
		if(event.isCancelled()) return; //Another plugin, such as a protection plugin, refused the break.
		
		Player player = event.getPlayer();
		Block block = event.getBlock();

		if(!player.hasPermission(Permissions.basePermission())) return;
		// getTypeId() is boxed to Integer here, so it matches the integer tool list.
		if(!Config.options().getTools().contains(player.getItemInHand().getTypeId()))
				return; //Here check to see if item in hand is in config tool list.
				//If so... continue diagnostics.
		if(!Config.options().getLogs().contains(Integer.toString(block.getTypeId()) + ':' 
				+ Integer.toString(block.getData()))) return;
		// With sneaking on, only sneaking players fell trees. With it off, sneaking opts out and
		// the block breaks normally.
		if(Config.options().getSneak() == true && !player.isSneaking()) return; //If player is not sneaking and sneaking is on...
		else{
			if(Config.options().getSneak() == false && player.isSneaking()) return; //If player is sneaking and sneaking is off...
		}
			
		totalBlockCount = 0;
		leaves = 0;
		logs = 0;
		// breakTree breaks the start block itself. If WorldGuard refuses, the event stays
		// cancelled and nothing breaks.
		event.setCancelled(true); //Only now it is safe to assume the start block is part of a tree
			
		// This counts the start block. Each further log reached by recursion adds one more.
		logs++;
		//Check if worldguard present
		if(Util.hasWorldGuard()){
			if(Util.canBuild(player, block)) //Check canbuild
				breakTree(player.getWorld(), player, block.getX(), block.getY(), block.getZ()); //Do the treefeller thing with a tree...
			else logs = 0; //Nothing broke, so the tool takes no damage.
		}else{ //Worldguard is not present
			
			breakTree(player.getWorld(), player, block.getX(), block.getY(), block.getZ()); //Do the treefeller thing with a tree...
			
		}
		
		// Durability rises by the number of logs, e.g. a start log plus three above adds 4. The
		// setting must not be null.
		if(Config.options().getDurabilityType().toLowerCase().equals("default")) //If default durabilitytype...
			player.getItemInHand().setDurability((short)(player.getItemInHand().getDurability() + logs)); //Damage item by the number of logs broken.
		if(debug){
			player.sendMessage("Total logs broke: " + logs);
			player.sendMessage("Total leaves broke: " + leaves);
			player.sendMessage("Total blocks broke: " + totalBlockCount);
		}
			
	}

	/**
	 * Depth-first fill from this block. A broken block no longer matches any listed type, so it is
	 * never visited twice.
	 */
	private void breakTree(World world, Player player, int x, int y, int z) {
		
		//If we are under the maximum block count allowed
		if(totalBlockCount < Config.options().getMaxBlocks()){
			totalBlockCount++;
			world.getBlockAt(x, y, z).breakNaturally(); // Break current block
			
			
			//If the block above is a log
			if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x, y+1, z).getTypeId()) + ':' 
					+ Integer.toString(world.getBlockAt(x, y+1, z).getData()))
					&&  totalBlockCount < Config.options().getMaxBlocks()){
				// The upward log is followed before any mode check, so every permitted user clears
				// the trunk above the start block.
				breakTree(world,player,x,y+1,z); //..then break the log above it. :)
				logs++;
			}
			
			// && binds tighter than ||, so the count check here applies only to the classic-leaves
			// permission. Full mode relies on the inner checks.
			if(player.hasPermission(Permissions.fullMode()) || player.hasPermission(Permissions.classicLeavesMode())
					&& totalBlockCount < Config.options().getMaxBlocks()){ //If player is Full Mode user or has Classic Leaves permission
			
				// Leaves are also followed from leaves already broken, so a connected cluster is
				// cleared until the limit is hit.
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x, y+1, z).getTypeId()) + ':' //Break Leaves Above Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y+1, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y+1,z);
					leaves++;
				}
				
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x, y-1, z).getTypeId()) + ':' //Break Leaves Below Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y-1, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y-1,z);
					leaves++;
				}
				
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x+1, y, z).getTypeId()) + ':' //Break Leaves East Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x+1, y, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x+1,y,z);
					leaves++;
				}
				
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x-1, y, z).getTypeId()) + ':' //Break Leaves West Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x-1, y, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x-1,y,z);
					leaves++;
				}
				
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x, y, z+1).getTypeId()) + ':' //Break Leaves South Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y, z+1).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y,z+1);
					leaves++;
				}
				
				if(Config.options().getLeaves().contains(Integer.toString(world.getBlockAt(x, y, z-1).getTypeId()) + ':' //Break Leaves North Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y, z-1).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y,z-1);
					leaves++;
				}
				
			}
			
			// Same precedence applies here. Only full and fullnoleaves follow logs downward and
			// sideways.
			if(player.hasPermission(Permissions.fullMode()) || player.hasPermission(Permissions.fullNoLeavesMode())
					&& totalBlockCount < Config.options().getMaxBlocks()){ //If player is Full Mode user or has No Leaves permission
				
				if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x, y-1, z).getTypeId()) + ':' //Search Logs Below Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y-1, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y-1,z);
					logs++;
				}
				
				if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x+1, y, z).getTypeId()) + ':' //Search Logs East Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x+1, y, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x+1,y,z);
					logs++;
				}
				
				if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x-1, y, z).getTypeId()) + ':' //Search Logs West Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x-1, y, z).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x-1,y,z);
					logs++;
				}
				
				if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x, y, z+1).getTypeId()) + ':' //Search Logs South Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y, z+1).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y,z+1);
					logs++;
				}
				
				if(Config.options().getLogs().contains(Integer.toString(world.getBlockAt(x, y, z-1).getTypeId()) + ':' //Search Logs North Of Logs Recursively
						+ Integer.toString(world.getBlockAt(x, y, z-1).getData()))
						&& totalBlockCount < Config.options().getMaxBlocks()){
					breakTree(world,player,x,y,z-1);
					logs++;
				}
				
			}
			
		}else{ //End if(totalBlockCount < max blocks)
			if(debug) player.sendMessage("Hit max block break");
			return;
		}
				
	}
	
}
