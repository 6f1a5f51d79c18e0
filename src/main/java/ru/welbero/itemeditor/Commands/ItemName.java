/*
 * Implements a player command that sets or clears the custom name of the item in the main hand,
 * and its tab completion. onCommand checks the sender, the permission and the held item, and
 * treats a lone "clear" as a request to remove the name. Otherwise it joins all arguments into the
 * name text and parses it with Colors.parse and the section-sign legacy serializer. Tab completion
 * offers "clear" and the current name turned back into text with '§' swapped for '&'.
 */
package ru.welbero.itemeditor.Commands;

import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.MapId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;

import ru.welbero.itemeditor.Utils.Colors;
import ru.welbero.itemeditor.Utils.Messages;

public class ItemName implements CommandExecutor, TabCompleter {
    
    private final Messages messages;
    
    public ItemName(Messages messages) {
        this.messages = messages;
    }
    
    private static final LegacyComponentSerializer SERIALIZER = LegacyComponentSerializer.legacySection();
    
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NonNull [] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(messages.get("no-player"));
            return true;
        }
        
        if (!player.hasPermission("itemeditor.user")) {
            player.sendMessage(messages.get("no-permission"));
            return true;
        }
        
        ItemStack item = player.getInventory().getItemInMainHand();
        
        if (item.getType() == Material.AIR || item.isEmpty()) {
            player.sendMessage(messages.get("no-item"));
            return true;
        }
        
        if (args.length == 0) {
            player.sendMessage(messages.get("itemname-usage"));
            return true;
        }

        // Only a lone "clear" argument clears the name; "clear me" becomes the name "clear me".
        if (args.length == 1 && args[0].equalsIgnoreCase("clear")) {
            item.unsetData(DataComponentTypes.CUSTOM_NAME);
            player.sendMessage(messages.get("itemname-cleared"));
            return true;
        }
        
        // All arguments are joined with spaces and trimmed, so arguments that are all blank give
        // an empty name, which is rejected below.
        String nameText = String.join(" ", args).trim();
        if (nameText.isEmpty()) {
            player.sendMessage(messages.get("itemname-empty"));
            return true;
        }
        
        Component name = SERIALIZER.deserialize(Colors.parse(nameText));
        // The map id is read before the name is written and set again afterwards, so a held map
        // ends with the same id it had.
        MapId mapId = item.getData(DataComponentTypes.MAP_ID);
        
        item.setData(DataComponentTypes.CUSTOM_NAME, name);

        if (mapId != null) {
            item.setData(DataComponentTypes.MAP_ID, mapId);
        }
        
        player.sendMessage(messages.get("itemname-success"));
        return true;
    }
    
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NonNull [] args) {
        // Suggestions are given only to a player and only for the first argument; anything else
        // gets an empty list.
        if (!(sender instanceof Player player) || args.length != 1) {
            return Collections.emptyList();
        }

        List<String> suggestions = new ArrayList<>();
        suggestions.add("clear");

        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType() != Material.AIR
                && !item.isEmpty()
                && item.hasData(DataComponentTypes.CUSTOM_NAME)) {
            Component customName = item.getData(DataComponentTypes.CUSTOM_NAME);
            if (customName != null) {
                // Serializes the current name back to section-sign text and changes '§' to '&', so
                // it can be typed again as input.
                suggestions.add(SERIALIZER.serialize(customName).replace('§', '&'));
            }
        }

        // Filters the suggestions by prefix against what the player has typed so far, ignoring
        // case.
        String lastArg = args[0].toLowerCase();
        suggestions.removeIf(s -> !s.toLowerCase().startsWith(lastArg));
        return suggestions;
    }
}
