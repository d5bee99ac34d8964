/*
 * Runs the plug-in from target/classes on a Server made by Example.start and checks its config
 * file, its treefeller command and the fell each mode makes. Tests enable the plug-in with a saved
 * config, log players in through a PlayerLoginEvent, pick a mode with run(), then break the bottom
 * log of the standard tree of 8 logs and 5 leaves. Every block the fell removes, leaves included,
 * costs one point of durability, so the tool's damage equals the count of blocks gone.
 */
package com.obnovan.treefeller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnovan.example.Example;
import com.obnovan.treefeller.global.Messages;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeFellerTest {
    static final String USE = "treefeller.use";
    /**
     * Permission that offers full among the modes a player may pick.
     */
    static final String FULL = "treefeller.mode.full";

    @TempDir
    File pluginsFolder;
    Server server;
    PluginManager pm;
    /**
     * Kept so tests can read the loaded plug-in's config field directly.
     */
    TreeFeller plugin;
    /**
     * Starts as an empty world so players logged in by the command tests have somewhere to stand;
     * tests that break blocks replace it with standTree.
     */
    World world = new World("world");

    /** Loads target/classes through its plugin.yml and enables it, as the server does. */
    private void enable(String savedConfig) throws Exception {
        File config = new File(pluginsFolder, "TreeFeller/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), savedConfig.getBytes("UTF-8"));
        plugin = (TreeFeller) Example.start(pluginsFolder, new File("target/classes"));
        server = plugin.getServer();
        pm = server.getPluginManager();
    }

    private Player login(String name, Material tool, String... permissions) {
        Player player = Example.player(world, name, tool, permissions);
        // Fired as the host would on login, before any command or break by this player.
        pm.callEvent(new PlayerLoginEvent(player));
        return player;
    }

    private void breakBottom(Player player) {
        Example.breakBlock(pm, world.getBlockAt(0, 0, 0), player);
    }

    private int left(int typeId) {
        return Example.countLeft(world, typeId);
    }

    private List<String> run(Player player, String commandLine) {
        // Clears earlier messages, login replies included, so the list read back holds only this
        // command's replies.
        player.getMessages().clear();
        server.dispatchCommand(player, commandLine);
        return player.getMessages();
    }

    @Test
    void enableWritesDefaultsKeepsSavedValuesAndRegistersCommand() throws Exception {
        enable("Core:\n  max-blocks: 7\n");
        FileConfiguration saved = new FileConfiguration();
        saved.load(new File(pluginsFolder, "TreeFeller/config.yml").toURI().toURL());
        assertEquals(7, saved.getInt("Core.max-blocks"));
        assertEquals(Arrays.asList(258, 271, 275, 279, 286), saved.getIntegerList("Core.tools"));
        assertEquals(Arrays.asList("17:0", "17:1", "17:2", "17:3"), saved.getStringList("Core.logs"));
        assertEquals(Arrays.asList("18:0", "18:1", "18:2", "18:3"), saved.getStringList("Core.leaves"));
        assertEquals(Boolean.FALSE, saved.get("Core.sneak-to-activate"));
        // Here durability is saved as a boolean and a Debug section is added, where the other
        // TreeFeller plug-in writes the string default.
        assertEquals(Boolean.TRUE, saved.get("Core.durability"));
        assertEquals(Boolean.FALSE, saved.get("Debug.debug"));
        assertEquals(7, plugin.config.getMaxBlocks());
        // A lambda sender still reaches the command, so plugin.yml declares treefeller and the
        // plug-in set its executor; true is that executor's result.
        assertTrue(server.dispatchCommand(message -> { }, "treefeller"));
    }

    @Test
    void commandShowsHelpAndTurnsAwayConsoleAndUnpermitted() throws Exception {
        enable("");
        // A permitted player with no arguments gets just the two help lines.
        assertEquals(Arrays.asList("TreeFeller Help", "/treefeller mode <mode>"),
                run(login("Steve", Material.IRON_AXE, USE), "treefeller"));
        List<String> console = new ArrayList<String>();
        // A lambda sender is not a Player, and it receives only the rejectConsole message.
        server.dispatchCommand(console::add, "treefeller");
        assertEquals(Arrays.asList(Messages.rejectConsole), console);
        // Without treefeller.use even the mode subcommand is refused before any mode is read.
        assertEquals(Arrays.asList(Messages.noPermission), run(login("Alex", Material.IRON_AXE), "treefeller mode"));
    }

    @Test
    void modeCommandReportsSetsAndRefuses() throws Exception {
        enable("");
        Player player = login("Steve", Material.IRON_AXE, USE, FULL);
        // With use and full the listed modes are classic and full, in that order, and a new player
        // starts in classic.
        assertEquals(Arrays.asList(Messages.currentMode + "classic", Messages.modes + "classic,full"),
                run(player, "treefeller mode"));
        assertEquals(Arrays.asList(Messages.currentMode + "full"), run(player, "treefeller mode full"));
        // An unknown mode is named back with notMode, then the unchanged current mode and the
        // modes list are repeated.
        assertEquals(Arrays.asList("oak" + Messages.notMode, Messages.currentMode + "full", Messages.modes + "classic,full"),
                run(player, "treefeller mode oak"));
        // Alex lacks the full permission, so the request is refused and his mode stays classic.
        assertEquals(Arrays.asList(Messages.noPermission, Messages.currentMode + "classic"),
                run(login("Alex", Material.IRON_AXE, USE), "treefeller mode full"));
    }

    @Test
    void eachModeFellsItsPartOfTheTreeAtOneDamagePerBlock() throws Exception {
        enable("");
        String[] modes = { "classic", "classicleaves", "fullnoleaves", "full" };
        // Logs and leaves left per mode, out of 8 and 5.
        int[][] logsAndLeavesLeft = { { 3, 5 }, { 3, 0 }, { 0, 5 }, { 0, 0 } };
        for (int i = 0; i < modes.length; i++) {
            world = Example.standTree();
            // A fresh login each round with every mode permission, so only the command below
            // chooses the mode.
            Player player = login("Steve", Material.IRON_AXE, USE, FULL, "treefeller.mode.classicleaves", "treefeller.mode.fullnoleaves");
            run(player, "treefeller mode " + modes[i]);
            breakBottom(player);
            assertEquals(logsAndLeavesLeft[i][0], left(17), modes[i]);
            assertEquals(logsAndLeavesLeft[i][1], left(18), modes[i]);
            // 13 is the 8 logs plus 5 leaves; for classicleaves 3 logs and 0 leaves remain, so 10
            // blocks go and the axe takes 10 damage.
            assertEquals(13 - logsAndLeavesLeft[i][0] - logsAndLeavesLeft[i][1], player.getItemInHand().getDurability(), modes[i]);
        }
    }

    @Test
    void wornToolMaxBlocksAndSneakingLimitTheFell() throws Exception {
        enable("Core:\n  max-blocks: 3\n");
        world = Example.standTree();
        Player worn = login("Steve", Material.GOLD_AXE, USE);
        // GOLD_AXE's max durability is 32, so at 30 damage it has two blocks of wear left.
        worn.getItemInHand().setDurability((short) 30);
        breakBottom(worn);
        // Only y 0 and 1 fall: the fell stops when the tool's wear reaches its maximum, before
        // max-blocks 3 would.
        assertEquals(0, world.getBlockAt(0, 1, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 2, 0).getTypeId());

        world = Example.standTree();
        // An iron axe has wear to spare, so max-blocks 3 is the limit and y 0 to 2 fall.
        breakBottom(login("Steve", Material.IRON_AXE, USE));
        assertEquals(0, world.getBlockAt(0, 2, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 3, 0).getTypeId());

        world = Example.standTree();
        Player sneaking = login("Steve", Material.IRON_AXE, USE);
        sneaking.setSneaking(true);
        breakBottom(sneaking);
        // Only the host broke the bottom log: sneaking with sneak-to-activate at its default false
        // stops the fell and adds no wear.
        assertEquals(7, left(17));
        assertEquals(0, sneaking.getItemInHand().getDurability());
    }

    @Test
    void worldGuardRefusalOrACancelledBreakLeavesTheTreeAbove() throws Exception {
        enable("");
        WorldGuardPlugin worldGuard = new WorldGuardPlugin();
        pm.enablePlugin(worldGuard);
        world = Example.standTree();
        worldGuard.protect(world.getBlockAt(-3, 0, -3), world.getBlockAt(3, 6, 3), "Alex");
        BlockBreakEvent cancelled = new BlockBreakEvent(world.getBlockAt(0, 0, 0), login("Alex", Material.IRON_AXE, USE));
        cancelled.setCancelled(true);
        // Alex is a member, but the event arrives cancelled, so nothing falls, not even the bottom
        // log.
        pm.callEvent(cancelled);
        assertEquals(8, left(17));
        // Steve is refused by WorldGuard, yet here the event is not cancelled: the host breaks the
        // bottom log and the plug-in fells nothing above it, leaving 7 logs with 0,1,0 intact.
        breakBottom(login("Steve", Material.IRON_AXE, USE));
        assertEquals(7, left(17));
        assertEquals(17, world.getBlockAt(0, 1, 0).getTypeId());
    }

    @Test
    void debugSendsTheFellSummary() throws Exception {
        enable("Debug:\n  debug: true\n");
        world = Example.standTree();
        Player player = login("Steve", Material.IRON_AXE, USE);
        breakBottom(player);
        // With debug on, the player receives exactly these four lines after the break: 5 trunk
        // logs broken, and the durability before, expected and after.
        assertEquals(Arrays.asList("Total blocks broekn: 5", "Starting durability: 0", "Durability should be: 5",
                "Durability is now: 5"), player.getMessages());
    }
}
