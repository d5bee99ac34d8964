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
 * bottom log and prints what is left. The plug-ins' tests take the same steps.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = start(Files.createTempDirectory("treefeller-server").toFile(), new File(args[0]));
        Server server = plugin.getServer();
        World world = standTree();
        Player player = player(world, "Steve", Material.IRON_AXE, "treefeller.use", "treefeller.mode.classicleaves",
                "treefeller.mode.fullnoleaves", "treefeller.mode.full");
        server.getPluginManager().callEvent(new PlayerLoginEvent(player));
        if (plugin.getCommand("treefeller") != null) {
            server.dispatchCommand(player, "treefeller mode full");
        }
        breakBlock(server.getPluginManager(), world.getBlockAt(0, 0, 0), player);

        for (String message : player.getMessages()) {
            System.out.println("message: " + message);
        }
        System.out.println("logs left: " + countLeft(world, 17) + ", leaves left: " + countLeft(world, 18));
        System.out.println("axe damage: " + player.getItemInHand().getDurability());
    }

    /**
     * Makes a server with this plugins folder, sets it as Bukkit's, and loads and enables the
     * plug-in jar or class folder through its plugin.yml.
     */
    public static JavaPlugin start(File pluginsFolder, File pluginFile) throws Exception {
        Server server = new Server(pluginsFolder);
        Bukkit.setServer(server);
        JavaPlugin plugin = (JavaPlugin) server.getPluginManager().loadPlugin(pluginFile);
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /**
     * A new world with a trunk of 5 logs at x = z = 0, 5 leaves round its top, and a branch of 2
     * logs with a third under its end.
     */
    public static World standTree() {
        World world = new World("world");
        int[][] logs = { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 2, 0 }, { 0, 3, 0 }, { 0, 4, 0 }, { 1, 3, 0 }, { 2, 3, 0 }, { 2, 2, 0 } };
        int[][] leaves = { { 0, 5, 0 }, { 1, 4, 0 }, { -1, 4, 0 }, { 0, 4, 1 }, { 0, 4, -1 } };
        for (int[] at : logs) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(17);
        }
        for (int[] at : leaves) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(18);
        }
        return world;
    }

    /**
     * A player beside the tree holding a new tool.
     */
    public static Player player(World world, String name, Material tool, String... permissions) {
        Player player = new Player(name, new Location(world, 0, 0, 2));
        player.setItemInHand(new ItemStack(tool));
        for (String permission : permissions) {
            player.addPermission(permission);
        }
        return player;
    }

    /**
     * Breaks a block as the host does: unless a listener cancels the event. True when cancelled.
     */
    public static boolean breakBlock(PluginManager pm, Block block, Player player) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pm.callEvent(event);
        if (!event.isCancelled()) {
            block.breakNaturally();
        }
        return event.isCancelled();
    }

    /**
     * Counts the blocks of this type id in the space round the tree.
     */
    public static int countLeft(World world, int typeId) {
        int count = 0;
        for (int x = -3; x <= 3; x++) {
            for (int y = 0; y <= 6; y++) {
                for (int z = -3; z <= 3; z++) {
                    count += world.getBlockAt(x, y, z).getTypeId() == typeId ? 1 : 0;
                }
            }
        }
        return count;
    }
}
