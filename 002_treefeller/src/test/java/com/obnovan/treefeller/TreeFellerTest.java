package com.obnovan.treefeller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnovan.treefeller.global.Messages;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

class TreeFellerTest {
    static final String USE = "treefeller.use";
    static final String FULL = "treefeller.mode.full";

    @TempDir
    File pluginsFolder;
    Server server;
    PluginManager pm;
    TreeFeller plugin;
    World world = new World("world");

    /** Loads target/classes through its plugin.yml and enables it, as the server does. */
    private void enable(String savedConfig) throws Exception {
        File config = new File(pluginsFolder, "TreeFeller/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), savedConfig.getBytes("UTF-8"));
        server = new Server(pluginsFolder);
        Bukkit.setServer(server);
        pm = server.getPluginManager();
        plugin = (TreeFeller) pm.loadPlugin(new File("target/classes"));
        pm.enablePlugin(plugin);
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

    private Player login(String name, Material tool, String... permissions) {
        Player player = new Player(name, new Location(world, 0, 0, 2));
        player.setItemInHand(new ItemStack(tool));
        for (String permission : permissions) {
            player.addPermission(permission);
        }
        pm.callEvent(new PlayerLoginEvent(player));
        return player;
    }

    /** Breaks the bottom log as the host does. */
    private void breakBottom(Player player) {
        Block block = world.getBlockAt(0, 0, 0);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pm.callEvent(event);
        if (!event.isCancelled()) {
            block.breakNaturally();
        }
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

    private List<String> run(Player player, String commandLine) {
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
        assertEquals(Boolean.TRUE, saved.get("Core.durability"));
        assertEquals(Boolean.FALSE, saved.get("Debug.debug"));
        assertEquals(7, plugin.config.getMaxBlocks());
        assertTrue(server.dispatchCommand(message -> { }, "treefeller"));
    }

    @Test
    void commandShowsHelpAndTurnsAwayConsoleAndUnpermitted() throws Exception {
        enable("");
        assertEquals(Arrays.asList("TreeFeller Help", "/treefeller mode <mode>"),
                run(login("Steve", Material.IRON_AXE, USE), "treefeller"));
        List<String> console = new ArrayList<String>();
        server.dispatchCommand(console::add, "treefeller");
        assertEquals(Arrays.asList(Messages.rejectConsole), console);
        assertEquals(Arrays.asList(Messages.noPermission), run(login("Alex", Material.IRON_AXE), "treefeller mode"));
    }

    @Test
    void modeCommandReportsSetsAndRefuses() throws Exception {
        enable("");
        Player player = login("Steve", Material.IRON_AXE, USE, FULL);
        assertEquals(Arrays.asList(Messages.currentMode + "classic", Messages.modes + "classic,full"),
                run(player, "treefeller mode"));
        assertEquals(Arrays.asList(Messages.currentMode + "full"), run(player, "treefeller mode full"));
        assertEquals(Arrays.asList("oak" + Messages.notMode, Messages.currentMode + "full", Messages.modes + "classic,full"),
                run(player, "treefeller mode oak"));
        assertEquals(Arrays.asList(Messages.noPermission, Messages.currentMode + "classic"),
                run(login("Alex", Material.IRON_AXE, USE), "treefeller mode full"));
    }

    @Test
    void eachModeFellsItsPartOfTheTreeAtOneDamagePerBlock() throws Exception {
        enable("");
        String[] modes = { "classic", "classicleaves", "fullnoleaves", "full" };
        int[][] logsAndLeavesLeft = { { 3, 5 }, { 3, 0 }, { 0, 5 }, { 0, 0 } };
        for (int i = 0; i < modes.length; i++) {
            tree();
            Player player = login("Steve", Material.IRON_AXE, USE, FULL, "treefeller.mode.classicleaves", "treefeller.mode.fullnoleaves");
            run(player, "treefeller mode " + modes[i]);
            breakBottom(player);
            assertEquals(logsAndLeavesLeft[i][0], left(17), modes[i]);
            assertEquals(logsAndLeavesLeft[i][1], left(18), modes[i]);
            assertEquals(13 - logsAndLeavesLeft[i][0] - logsAndLeavesLeft[i][1], player.getItemInHand().getDurability(), modes[i]);
        }
    }

    @Test
    void wornToolMaxBlocksAndSneakingLimitTheFell() throws Exception {
        enable("Core:\n  max-blocks: 3\n");
        tree();
        Player worn = login("Steve", Material.GOLD_AXE, USE);
        worn.getItemInHand().setDurability((short) 30);
        breakBottom(worn);
        assertEquals(0, world.getBlockAt(0, 1, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 2, 0).getTypeId());

        tree();
        breakBottom(login("Steve", Material.IRON_AXE, USE));
        assertEquals(0, world.getBlockAt(0, 2, 0).getTypeId());
        assertEquals(17, world.getBlockAt(0, 3, 0).getTypeId());

        tree();
        Player sneaking = login("Steve", Material.IRON_AXE, USE);
        sneaking.setSneaking(true);
        breakBottom(sneaking);
        assertEquals(7, left(17));
        assertEquals(0, sneaking.getItemInHand().getDurability());
    }

    @Test
    void worldGuardRefusalLeavesTheTreeAbove() throws Exception {
        enable("");
        WorldGuardPlugin worldGuard = new WorldGuardPlugin();
        pm.enablePlugin(worldGuard);
        tree();
        worldGuard.protect(world.getBlockAt(-3, 0, -3), world.getBlockAt(3, 6, 3), "Alex");
        breakBottom(login("Steve", Material.IRON_AXE, USE));
        assertEquals(7, left(17));
        assertEquals(17, world.getBlockAt(0, 1, 0).getTypeId());
    }

    @Test
    void debugSendsTheFellSummary() throws Exception {
        enable("Debug:\n  debug: true\n");
        tree();
        Player player = login("Steve", Material.IRON_AXE, USE);
        breakBottom(player);
        assertEquals(Arrays.asList("Total blocks broekn: 5", "Starting durability: 0", "Durability should be: 5",
                "Durability is now: 5"), player.getMessages());
    }
}
