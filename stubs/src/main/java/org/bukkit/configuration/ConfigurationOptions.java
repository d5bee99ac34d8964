package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit configuration options: whether saving copies in the missing defaults.
 */
public class ConfigurationOptions {
    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
