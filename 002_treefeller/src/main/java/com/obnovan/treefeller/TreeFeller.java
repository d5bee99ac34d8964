/*
 * Plugin entry point that, on enable, loads the configuration, creates the shared per-player store
 * and the command handler, registers the block-break and login listeners, and binds the treefeller
 * command.
 */
package com.obnovan.treefeller;

import com.obnovan.treefeller.commands.FECommandExecutor;
import com.obnovan.treefeller.data.Config;
import com.obnovan.treefeller.data.PlayerData;
import com.obnovan.treefeller.listeners.BlockListener;
import com.obnovan.treefeller.listeners.LoginListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TreeFeller extends JavaPlugin {
    public Config config;
    public static PlayerData playerData;
    private FECommandExecutor feCommandExecutor;

    public void onEnable() {
        config = new Config(this);

        PluginManager pm = this.getServer().getPluginManager();
        // Static so the listeners and command classes reach the same store through
        // TreeFeller.playerData; it must exist before the listeners are registered.
        playerData = new PlayerData();
        feCommandExecutor = new FECommandExecutor();

        pm.registerEvents(new BlockListener(config, this), this);
        pm.registerEvents(new LoginListener(), this);

        getCommand("treefeller").setExecutor(feCommandExecutor);
    }
}
