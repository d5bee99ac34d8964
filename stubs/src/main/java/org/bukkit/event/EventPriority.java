package org.bukkit.event;

/**
 * Stand-in for the Bukkit event priorities.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
