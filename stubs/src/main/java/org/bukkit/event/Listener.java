package org.bukkit.event;

/**
 * Stand-in for the Bukkit listener marker: its @EventHandler methods receive events.
 */
public interface Listener {
}
