// Stand-in for the Paper server's API.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
