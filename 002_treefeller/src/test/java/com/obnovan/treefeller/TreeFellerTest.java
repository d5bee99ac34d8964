package com.obnovan.treefeller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeFellerTest {
    @TempDir
    File pluginsFolder;
    Server server;
    PluginManager pm;
    TreeFeller plugin;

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
}
