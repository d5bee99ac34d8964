/*
 * Runs the plug-in built into target/classes on a Server made by Example.start and checks what one
 * break of the bottom log at 0,0,0 removes. Each test writes a saved config.yml into a fresh
 * temporary plugins folder, enables the plug-in through enable(), which replaces pm, then stands a
 * new tree and breaks through breakBottom. The tree has 8 logs (a 5-log trunk and a 3-log branch)
 * and 5 leaves, so the counts from left() show which part went. The item's durability shows the
 * wear the plug-in added, since the host's own break adds none.
 */
package com.obnovan.TreeFeller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnovan.example.Example;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeFellerTest {
    /**
     * Permission every felling player needs; players built without it show the plug-in standing
     * aside.
     */
    static final String USE = "treefeller.use";

    @TempDir
    File pluginsFolder;
    PluginManager pm;
    /**
     * Replaced by each standTree call; the helpers below read this field, so a test must stand a
     * tree before breaking or counting.
     */
    World world;

    /** Loads target/classes through its plugin.yml and enables it, as the server does. */
    private void enable(String savedConfig) throws Exception {
        File config = new File(pluginsFolder, "TreeFeller/config.yml");
        config.getParentFile().mkdirs();
        // Written before loading so the plug-in starts from these saved values; an empty string
        // leaves every key to the defaults in target/classes.
        Files.write(config.toPath(), savedConfig.getBytes("UTF-8"));
        // Makes a new Server, sets it as Bukkit's and enables the plug-in on it, so a second
        // enable in one test puts later events on the new manager only.
        pm = Example.start(pluginsFolder, new File("target/classes")).getServer().getPluginManager();
    }

    private Player player(String name, Material tool, String... permissions) {
        return Example.player(world, name, tool, permissions);
    }

    private boolean breakBottom(Player player) {
        // True when the event ends cancelled; false means the host broke just this block itself.
        return Example.breakBlock(pm, world.getBlockAt(0, 0, 0), player);
    }

    private int left(int typeId) {
        // Counts that type id from -3 to 3 on x and z and 0 to 6 on y, a space that holds the
        // whole tree.
        return Example.countLeft(world, typeId);
    }

    @Test
    void enableWritesDefaultsAndKeepsSavedValues() throws Exception {
        // Only max-blocks is saved, so every other assertion below checks a default the plug-in
        // copied into the file on enable.
        enable("Core:\n  max-blocks: 7\n");
        FileConfiguration saved = new FileConfiguration();
        saved.load(new File(pluginsFolder, "TreeFeller/config.yml").toURI().toURL());
        assertEquals(7, saved.getInt("Core.max-blocks"));
        assertEquals(Arrays.asList(258, 271, 275, 279, 286), saved.getIntegerList("Core.tools"));
        assertEquals(Arrays.asList("17:0", "17:1", "17:2", "17:3"), saved.getStringList("Core.logs"));
        assertEquals(Arrays.asList("18:0", "18:1", "18:2", "18:3"), saved.getStringList("Core.leaves"));
        assertEquals(Boolean.FALSE, saved.get("Core.sneak-to-activate"));
        assertEquals("default", saved.getString("Core.durability"));
        // The plug-in's own Config reads the saved 7, not the default.
        assertEquals(7, Config.options().getMaxBlocks());
    }

    @Test
    void classicFellsTheTrunkAboveAndDamagesTheAxeByItsLogs() throws Exception {
        enable("");
        world = Example.standTree();
        Player player = player("Steve", Material.IRON_AXE, USE);
        // The event ends cancelled, so the plug-in did the breaking itself, bottom log included.
        assertTrue(breakBottom(player));
        assertEquals(3, left(17));
        assertEquals(0, world.getBlockAt(0, 4, 0).getTypeId());
        assertEquals(5, left(18));
        // 5 trunk logs at one damage each; the branch at 1,3,0, 2,3,0 and 2,2,0 stays, which is
        // why 3 logs are left.
        assertEquals(5, player.getItemInHand().getDurability());
    }

    @Test
    void modePermissionsReachLeavesAndSideLogs() throws Exception {
        enable("");
        String[] modes = { "treefeller.mode.classicleaves", "treefeller.mode.fullnoleaves", "treefeller.mode.full" };
        // Logs and leaves left per mode: classicleaves takes the trunk and all leaves,
        // fullnoleaves all 8 logs, full everything.
        int[][] logsAndLeavesLeft = { { 3, 0 }, { 0, 5 }, { 0, 0 } };
        for (int i = 0; i < modes.length; i++) {
            world = Example.standTree();
            // Each mode permission is given on its own and the result differs from plain classic,
            // so holding it picks the mode with no command.
            breakBottom(player("Steve", Material.IRON_AXE, USE, modes[i]));
            assertEquals(logsAndLeavesLeft[i][0], left(17), modes[i]);
            assertEquals(logsAndLeavesLeft[i][1], left(18), modes[i]);
        }
    }

    /**
     * The plug-in stood aside: the host broke only the bottom, the log above stays and the tool
     * took no wear.
     */
    private void assertOnlyOneBlockBreaks(Player player, String gate) {
        breakBottom(player);
        assertEquals(0, world.getBlockAt(0, 0, 0).getTypeId(), gate);
        assertEquals(17, world.getBlockAt(0, 1, 0).getTypeId(), gate);
        assertEquals(0, player.getItemInHand().getDurability(), gate);
    }

    @Test
    void gatesLeaveABreakToTheServer() throws Exception {
        enable("");
        world = Example.standTree();
        // Each case stands a fresh tree and closes exactly one gate while the others stay open.
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE), "without treefeller.use");
        world = Example.standTree();
        assertOnlyOneBlockBreaks(player("Steve", Material.STICK, USE), "unlisted tool");
        world = Example.standTree();
        // Type 5 is not in the default logs list of 17:0 to 17:3.
        world.getBlockAt(0, 0, 0).setTypeId(5);
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE, USE), "unlisted block");
        world = Example.standTree();
        Player sneaking = player("Steve", Material.IRON_AXE, USE);
        sneaking.setSneaking(true);
        assertOnlyOneBlockBreaks(sneaking, "sneaking while sneak-to-activate is false");

        // Re-enabling with sneak-to-activate true reverses the sneak gate, so a standing player is
        // turned away.
        enable("Core:\n  sneak-to-activate: true\n");
        world = Example.standTree();
        assertOnlyOneBlockBreaks(player("Steve", Material.IRON_AXE, USE), "standing while sneak-to-activate is true");
    }

    @Test
    void maxBlocksCapsATallerTrunk() throws Exception {
        enable("Core:\n  max-blocks: 3\n");
        world = Example.standTree();
        Player player = player("Steve", Material.IRON_AXE, USE);
        breakBottom(player);
        assertEquals(0, world.getBlockAt(0, 2, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 3, 0).getTypeId());
        // max-blocks 3 counts the bottom log: y 0, 1 and 2 go, y 3 stays, and the axe takes 3
        // damage.
        assertEquals(3, player.getItemInHand().getDurability());
    }

    /** Passes a break that another protection plug-in has already cancelled. */
    private void breakBottomCancelled(Player player) {
        BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(0, 0, 0), player);
        // Cancelled before any listener runs and never passed to breakNaturally, so a listener
        // that honours cancellation leaves all 8 logs.
        event.setCancelled(true);
        pm.callEvent(event);
    }

    @Test
    void worldGuardRefusalOrACancelledBreakStopsTheFell() throws Exception {
        enable("Core:\n  blocks: ['17:0']\n");
        WorldGuardPlugin worldGuard = new WorldGuardPlugin();
        pm.enablePlugin(worldGuard);
        world = Example.standTree();
        // The region spans the whole counted space and lists only Alex, so Steve may not build on
        // any block of the tree.
        worldGuard.protect(world.getBlockAt(-3, 0, -3), world.getBlockAt(3, 6, 3), "Alex");

        // Steve is refused: the event ends cancelled and not even the bottom log goes, so 8 logs
        // and 5 leaves stay.
        assertTrue(breakBottom(player("Steve", Material.IRON_AXE, USE)));
        assertEquals(8, left(17));
        assertEquals(5, left(18));

        Player member = player("Alex", Material.IRON_AXE, USE);
        breakBottomCancelled(member);
        assertEquals(8, left(17));
        // The same member with an uncancelled event gets the usual classic fell, leaving the 3
        // branch logs.
        breakBottom(member);
        assertEquals(3, left(17));

        world = Example.standTree();
        // A second plug-in class from another package, set up by hand with the same data folder
        // and the shipped config.yml, then enabled beside the first so both hear the next events.
        com.obnovan.bukkit.TreeFeller.TreeFeller older = new com.obnovan.bukkit.TreeFeller.TreeFeller();
        older.init(Bukkit.getServer(), "TreeFeller", new File(pluginsFolder, "TreeFeller"),
                new File("target/classes/config.yml").toURI().toURL(), Collections.emptySet());
        pm.enablePlugin(older);
        // Neither plug-in fells through an already cancelled break.
        breakBottomCancelled(player("Alex", Material.IRON_AXE));
        assertEquals(8, left(17));
        // Without treefeller.use only the older version, which asks no permission, fells the trunk.
        breakBottom(player("Alex", Material.IRON_AXE));
        assertEquals(3, left(17));
    }
}
