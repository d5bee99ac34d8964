package org.bukkit.command;

/**
 * Stand-in for the Bukkit command sender: whoever runs a command and reads the replies.
 */
public interface CommandSender {
    void sendMessage(String message);
}
