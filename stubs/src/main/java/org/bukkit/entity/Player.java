// Stand-in for the Paper server's API: the one player at the console.
package org.bukkit.entity;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();
    private final Consumer<String> out;
    private final Predicate<String> permissions;

    public Player(Consumer<String> out, Predicate<String> permissions) {
        this.out = out;
        this.permissions = permissions;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Asks the given predicate, whereas Bukkit checks the player's set permissions and operator
     * defaults.
     */
    public boolean hasPermission(String name) {
        return permissions.test(name);
    }

    @Override
    public void sendMessage(String message) {
        out.accept(message);
    }
}
