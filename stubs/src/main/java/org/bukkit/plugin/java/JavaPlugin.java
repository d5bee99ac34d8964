/*
 * Failing to read or write config.yml throws UncheckedIOException here, where Bukkit logs the
 * error instead.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit base class of a plug-in: what the PluginManager gave it when loading,
 * and its configuration, read from the data folder's config.yml over the packaged one.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private URL defaultConfig;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private FileConfiguration config;

    /**
     * Called by the PluginManager that loads this plug-in.
     */
    public final void init(Server server, String name, File dataFolder, URL defaultConfig, Collection<?> commandNames) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.defaultConfig = defaultConfig;
        for (Object command : commandNames) {
            commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
        }
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Null when plugin.yml does not declare the command.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            File file = new File(dataFolder, "config.yml");
            try {
                if (file.isFile()) {
                    config.load(file.toURI().toURL());
                }
                if (defaultConfig != null) {
                    FileConfiguration defaults = new FileConfiguration();
                    defaults.load(defaultConfig);
                    config.setDefaults(defaults);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
