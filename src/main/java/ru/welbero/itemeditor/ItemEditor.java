/*
 * Sets the plug-in up on enable. One Messages object, built from config.yml, is shared by the
 * itemname and itemlore handlers, and each handler object serves as both the executor and the tab
 * completer of its command.
 */
package ru.welbero.itemeditor;

import org.bukkit.plugin.java.JavaPlugin;

import ru.welbero.itemeditor.Commands.ItemLore;
import ru.welbero.itemeditor.Commands.ItemName;
import ru.welbero.itemeditor.Utils.Messages;

/**
 * The plug-in's start: writes the default config and registers both commands with their messages.
 */
public class ItemEditor extends JavaPlugin {
    
    @Override
    public void onEnable() {
        // This must run before getConfig so that a first start has a config.yml to read.
        saveDefaultConfig();
        Messages messages = new Messages(getConfig());
        
        ItemName itemName = new ItemName(messages);
        getCommand("itemname").setExecutor(itemName);
        getCommand("itemname").setTabCompleter(itemName);
        
        ItemLore itemLore = new ItemLore(messages);
        getCommand("itemlore").setExecutor(itemLore);
        getCommand("itemlore").setTabCompleter(itemLore);
    }
}
