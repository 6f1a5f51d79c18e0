/*
 * Implements a player command that edits the lore lines of the item in the main hand, and its tab
 * completion. onCommand checks the sender, the permission, the held item and the subcommand. It
 * then reads the lore into a mutable list through getLore, edits that list, and writes it back
 * with setLore or unsets the component. Players type 1-based line numbers, which are turned into
 * 0-based list positions. Line text goes through Colors.parse and then the section-sign legacy
 * serializer; tab completion runs that serializer the other way to show a line's current text with
 * '§' swapped for '&'.
 */
package ru.welbero.itemeditor.Commands;

import io.papermc.paper.datacomponent.DataComponentTypes;

import java.util.ArrayList;
import java.util.Arrays;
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

public class ItemLore implements CommandExecutor, TabCompleter {
    
    private final Messages messages;
    
    public ItemLore(Messages messages) {
        this.messages = messages;
    }
    
    /**
     * Section-sign legacy serializer, used by parse to read typed text and by onTabComplete to
     * turn an existing line back into text.
     */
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
        
        // An empty hand stops here, so every subcommand below works on a real item.
        if (item.getType() == Material.AIR || item.isEmpty()) {
            player.sendMessage(messages.get("no-item"));
            return true;
        }
        
        if (args.length == 0) {
            player.sendMessage(messages.get("itemlore-usage"));
            return true;
        }
        
        // Subcommands match case-insensitively; anything that does not match falls to default and
        // shows the usage message.
        String action = args[0].toLowerCase();
        
        switch (action) {
            case "add" -> {
                if (args.length < 2) {
                    player.sendMessage(messages.get("itemlore-add-usage"));
                    return true;
                }
                
                List<Component> lore = getLore(item);
                // Every argument after the subcommand is joined back with single spaces, so "add
                // &aHello world" produces one line from "&aHello world".
                String text = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                lore.add(parse(text));
                setLore(item, lore);
                player.sendMessage(messages.get("itemlore-add-success"));
            }
            case "set" -> {
                if (args.length < 3) {
                    player.sendMessage(messages.get("itemlore-set-usage"));
                    return true;
                }
                
                // args[1] is a 1-based line number; null means it was not an integer at all.
                Integer targetIndex = parseIndex(args[1]);
                if (targetIndex == null) {
                    player.sendMessage(messages.get("itemlore-invalid-index"));
                    return true;
                }
                
                List<Component> lore = getLore(item);
                // Checks the number against the current lore: with 3 lines, 1 to 3 pass and 0 or 4
                // fail, so an item with no lore rejects every number.
                if (targetIndex < 1 || targetIndex > lore.size()) {
                    player.sendMessage(messages.get("itemlore-invalid-index"));
                    return true;
                }
                
                String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                // The typed number is 1-based, so 2 replaces list position 1, the second line.
                lore.set(targetIndex - 1, parse(text));
                setLore(item, lore);
                player.sendMessage(messages.get("itemlore-set-success"));
            }
            case "remove" -> {
                if (args.length < 2) {
                    player.sendMessage(messages.get("itemlore-remove-usage"));
                    return true;
                }

                Integer targetIndex = parseIndex(args[1]);
                if (targetIndex == null) {
                    player.sendMessage(messages.get("itemlore-invalid-index"));
                    return true;
                }

                List<Component> lore = getLore(item);
                if (targetIndex < 1 || targetIndex > lore.size()) {
                    player.sendMessage(messages.get("itemlore-invalid-index"));
                    return true;
                }

                lore.remove(targetIndex - 1);
                // Removing the only line unsets the component instead of storing an empty lore
                // list.
                if (lore.isEmpty()) {
                    item.unsetData(DataComponentTypes.LORE);
                } else {
                    setLore(item, lore);
                }
                player.sendMessage(messages.get("itemlore-remove-success"));
            }
            // clear reads no further arguments, so any extra ones are ignored.
            case "clear" -> {
                item.unsetData(DataComponentTypes.LORE);
                player.sendMessage(messages.get("itemlore-clear-success"));
            }
            default -> player.sendMessage(messages.get("itemlore-usage"));
        }
        
        return true;
    }

    /**
     * Colors.parse runs first, and its result is then deserialized as section-sign legacy text
     * into a component.
     */
    private static Component parse(String text) {
        return SERIALIZER.deserialize(Colors.parse(text));
    }

    /**
     * Returns null instead of throwing, so callers can report an invalid index; the number is not
     * checked against the lore size here.
     */
    private static Integer parseIndex(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Always returns a new mutable list, which is empty when the item has no lore and otherwise
     * holds its lines, so edits reach the item only through setLore.
     */
    private static List<Component> getLore(ItemStack item) {
        io.papermc.paper.datacomponent.item.ItemLore lore = item.getData(DataComponentTypes.LORE);
        return lore == null ? new ArrayList<>() : new ArrayList<>(lore.lines());
    }

    /**
     * Replaces the whole lore component with the given lines.
     */
    private static void setLore(ItemStack item, List<Component> lore) {
        item.setData(DataComponentTypes.LORE, io.papermc.paper.datacomponent.item.ItemLore.lore(lore));
    }
    
    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NonNull [] args) {
        List<String> suggestions = new ArrayList<>();

        if (args.length == 1) {
            suggestions.addAll(Arrays.asList("add", "set", "clear", "remove"));
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("set"))) {
            // For a sender that is not a player, size stays 0 and no numbers are suggested.
            ItemStack item = sender instanceof Player player ? player.getInventory().getItemInMainHand() : null;
            int size = item == null ? 0 : getLore(item).size();
            // Suggests 1 up to the line count, for example 1, 2 and 3 for three lines.
            for (int i = 1; i <= size; i++) {
                suggestions.add(String.valueOf(i));
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
            ItemStack item = sender instanceof Player player ? player.getInventory().getItemInMainHand() : null;
            if (item != null && !item.isEmpty()) {
                Integer targetIndex = parseIndex(args[1]);
                List<Component> lore = getLore(item);
                if (targetIndex != null && targetIndex >= 1 && targetIndex <= lore.size()) {
                    // Offers the chosen line's current text with '§' replaced by '&', in the form
                    // the command accepts as input.
                    suggestions.add(SERIALIZER.serialize(lore.get(targetIndex - 1)).replace('§', '&'));
                }
            }
        }

        // Keeps only suggestions that start with the last typed argument, compared
        // case-insensitively.
        String lastArg = args[args.length - 1].toLowerCase();
        suggestions.removeIf(s -> !s.toLowerCase().startsWith(lastArg));
        return suggestions;
    }
}
