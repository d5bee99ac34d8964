package com.obnovan.example;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Does the host's part for the plug-in jar named by the first argument, on the stand-in server of
 * stubs/: loads and enables it, stands a small tree, lets a player holding an iron axe break its
 * bottom log and prints what is left.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("treefeller-server").toFile());
        Bukkit.setServer(server);
        PluginManager pm = server.getPluginManager();
        JavaPlugin plugin = (JavaPlugin) pm.loadPlugin(new File(args[0]));
        pm.enablePlugin(plugin);

        // A trunk with leaves round its top, and a branch with a log under its end.
        World world = new World("world");
        for (int y = 0; y < 5; y++) {
            world.getBlockAt(0, y, 0).setTypeId(17);
        }
        int[][] branch = { { 1, 3, 0 }, { 2, 3, 0 }, { 2, 2, 0 } };
        int[][] leaves = { { 0, 5, 0 }, { 1, 4, 0 }, { -1, 4, 0 }, { 0, 4, 1 }, { 0, 4, -1 } };
        for (int[] at : branch) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(17);
        }
        for (int[] at : leaves) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(18);
        }

        Player player = new Player("Steve", new Location(world, 0, 0, 2));
        player.setItemInHand(new ItemStack(Material.IRON_AXE));
        player.addPermission("treefeller.use");
        player.addPermission("treefeller.mode.classicleaves");
        player.addPermission("treefeller.mode.fullnoleaves");
        player.addPermission("treefeller.mode.full");
        pm.callEvent(new PlayerLoginEvent(player));
        if (plugin.getCommand("treefeller") != null) {
            server.dispatchCommand(player, "treefeller mode full");
        }

        Block bottom = world.getBlockAt(0, 0, 0);
        BlockBreakEvent event = new BlockBreakEvent(bottom, player);
        pm.callEvent(event);
        if (!event.isCancelled()) {
            bottom.breakNaturally();
        }

        for (String message : player.getMessages()) {
            System.out.println("message: " + message);
        }
        int logsLeft = 0;
        int leavesLeft = 0;
        for (int x = -3; x <= 3; x++) {
            for (int y = 0; y <= 6; y++) {
                for (int z = -3; z <= 3; z++) {
                    int id = world.getBlockAt(x, y, z).getTypeId();
                    logsLeft += id == 17 ? 1 : 0;
                    leavesLeft += id == 18 ? 1 : 0;
                }
            }
        }
        System.out.println("logs left: " + logsLeft + ", leaves left: " + leavesLeft);
        System.out.println("axe damage: " + player.getItemInHand().getDurability());
    }
}
