package org.bukkit;

/**
 * Stand-in for the Bukkit chat colours: each prints as the section sign and its colour code.
 */
public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
