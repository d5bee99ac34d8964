package com.obnovan.TreeFeller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

class TreeFellerTest {
    static final String USE = "treefeller.use";

    @TempDir
    File pluginsFolder;
    PluginManager pm;
    World world;

    /** Loads target/classes through its plugin.yml and enables it, as the server does. */
    private void enable(String savedConfig) throws Exception {
        File config = new File(pluginsFolder, "TreeFeller/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), savedConfig.getBytes("UTF-8"));
        Server server = new Server(pluginsFolder);
        Bukkit.setServer(server);
        pm = server.getPluginManager();
        pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
    }

    /** A new world holding a trunk of 5 logs, 5 leaves round its top and a 3-log branch. */
    private void tree() {
        world = new World("world");
        int[][] logs = { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 2, 0 }, { 0, 3, 0 }, { 0, 4, 0 }, { 1, 3, 0 }, { 2, 3, 0 }, { 2, 2, 0 } };
        int[][] leaves = { { 0, 5, 0 }, { 1, 4, 0 }, { -1, 4, 0 }, { 0, 4, 1 }, { 0, 4, -1 } };
        for (int[] at : logs) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(17);
        }
        for (int[] at : leaves) {
            world.getBlockAt(at[0], at[1], at[2]).setTypeId(18);
        }
    }

    private Player player(String name, Material tool, String... permissions) {
        Player player = new Player(name, new Location(world, 0, 0, 2));
        player.setItemInHand(new ItemStack(tool));
        for (String permission : permissions) {
            player.addPermission(permission);
        }
        return player;
    }

    /** Breaks the bottom log as the host does; true when the plug-in cancelled the break. */
    private boolean breakBottom(Player player) {
        Block block = world.getBlockAt(0, 0, 0);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pm.callEvent(event);
        if (!event.isCancelled()) {
            block.breakNaturally();
        }
        return event.isCancelled();
    }

    private int left(int typeId) {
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

    @Test
    void enableWritesDefaultsAndKeepsSavedValues() throws Exception {
        enable("Core:\n  max-blocks: 7\n");
        FileConfiguration saved = new FileConfiguration();
        saved.load(new File(pluginsFolder, "TreeFeller/config.yml").toURI().toURL());
        assertEquals(7, saved.getInt("Core.max-blocks"));
        assertEquals(Arrays.asList(258, 271, 275, 279, 286), saved.getIntegerList("Core.tools"));
        assertEquals(Arrays.asList("17:0", "17:1", "17:2", "17:3"), saved.getStringList("Core.logs"));
        assertEquals(Arrays.asList("18:0", "18:1", "18:2", "18:3"), saved.getStringList("Core.leaves"));
        assertEquals(Boolean.FALSE, saved.get("Core.sneak-to-activate"));
        assertEquals("default", saved.getString("Core.durability"));
        assertEquals(7, Config.options().getMaxBlocks());
    }

    @Test
    void classicFellsTheTrunkAboveAndDamagesTheAxeByItsLogs() throws Exception {
        enable("");
        tree();
        Player player = player("Steve", Material.IRON_AXE, USE);
        assertTrue(breakBottom(player));
        assertEquals(3, left(17));
        assertEquals(0, world.getBlockAt(0, 4, 0).getTypeId());
        assertEquals(5, left(18));
        assertEquals(5, player.getItemInHand().getDurability());
    }

    @Test
    void modePermissionsReachLeavesAndSideLogs() throws Exception {
        enable("");
        String[] modes = { "treefeller.mode.classicleaves", "treefeller.mode.fullnoleaves", "treefeller.mode.full" };
        int[][] logsAndLeavesLeft = { { 3, 0 }, { 0, 5 }, { 0, 0 } };
        for (int i = 0; i < modes.length; i++) {
            tree();
            breakBottom(player("Steve", Material.IRON_AXE, USE, modes[i]));
            assertEquals(logsAndLeavesLeft[i][0], left(17), modes[i]);
            assertEquals(logsAndLeavesLeft[i][1], left(18), modes[i]);
        }
    }

    private void assertOnlyOneBlockBreaks(Player player, String gate) {
        breakBottom(player);
        assertEquals(0, world.getBlockAt(0, 0, 0).getTypeId(), gate);
        assertEquals(17, world.getBlockAt(0, 1, 0).getTypeId(), gate);
        assertEquals(0, player.getItemInHand().getDurability(), gate);
    }

    @Test
    void gatesLeaveABreakToTheServer() throws Exception {
        enable("");
        tree();
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE), "without treefeller.use");
        tree();
        assertOnlyOneBlockBreaks(player("Steve", Material.STICK, USE), "unlisted tool");
        tree();
        world.getBlockAt(0, 0, 0).setTypeId(5);
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE, USE), "unlisted block");
        tree();
        Player sneaking = player("Steve", Material.IRON_AXE, USE);
        sneaking.setSneaking(true);
        assertOnlyOneBlockBreaks(sneaking, "sneaking while sneak-to-activate is false");

        enable("Core:\n  sneak-to-activate: true\n");
        tree();
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE, USE), "standing while sneak-to-activate is true");
    }

    @Test
    void maxBlocksCapsATallerTrunk() throws Exception {
        enable("Core:\n  max-blocks: 3\n");
        tree();
        Player player = player("Steve", Material.IRON_AXE, USE);
        breakBottom(player);
        assertEquals(0, world.getBlockAt(0, 2, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 3, 0).getTypeId());
        assertEquals(3, player.getItemInHand().getDurability());
    }

    @Test
    void worldGuardRefusalStopsTheFell() throws Exception {
        enable("");
        WorldGuardPlugin worldGuard = new WorldGuardPlugin();
        pm.enablePlugin(worldGuard);
        tree();
        worldGuard.protect(world.getBlockAt(-3, 0, -3), world.getBlockAt(3, 6, 3), "Alex");

        assertTrue(breakBottom(player("Steve", Material.IRON_AXE, USE)));
        assertEquals(8, left(17));
        assertEquals(5, left(18));

        breakBottom(player("Alex", Material.IRON_AXE, USE));
        assertEquals(3, left(17));
    }
}
