package org.bukkit;

import java.util.logging.Logger;

/**
 * Stand-in for the Bukkit API's static entry point, not a server: it holds the one Server the host
 * sets.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() { }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }
}
