package org.bukkit.event;

/**
 * Stand-in for the Bukkit event priorities: the one the plug-ins use.
 */
public enum EventPriority {
    NORMAL
}
