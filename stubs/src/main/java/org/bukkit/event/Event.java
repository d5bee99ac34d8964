package org.bukkit.event;

/**
 * Stand-in for the Bukkit event base class.
 */
public abstract class Event {
}
