package ru.welbero.itemeditor.Utils;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The replies of both commands, read from config.yml by key, with their '&' codes applied.
 */
public class Messages {
    
    private final FileConfiguration config;
    
    public Messages(FileConfiguration config) {
        this.config = config;
    }
    
    public String get(String key) {
        return Colors.parse(config.getString(key));
    }
}
