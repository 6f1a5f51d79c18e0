/*
 * Runs the plug-in end to end through ConsoleServer and checks the exact lines it prints. Each
 * test gets its own temporary plugins folder and a server built in start, which enables the
 * plug-in there. The type helper feeds console lines to dispatch and returns only what those lines
 * printed. Lines starting with hand, item, tab, console, deny or allow change the held item, print
 * it, complete a command, switch the sender or toggle permission, and any other line runs as the
 * player's command.
 */
package ru.welbero.itemeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.ConsoleServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in the way the stand-in server does and types console lines as a player would.
 */
class ItemEditorTest {
    
    /**
     * JUnit gives each test a new empty directory, so every test starts with a freshly written
     * config.yml.
     */
    @TempDir
    File plugins;
    
    /**
     * Messages from the player, the console sender and the server all land here in arrival order.
     */
    private final List<String> out = new ArrayList<>();
    private ConsoleServer server;
    
    @BeforeEach
    void start() throws Exception {
        // The plug-in is enabled inside this constructor, so config.yml exists as soon as it
        // returns.
        server = new ConsoleServer(getClass().getClassLoader(), plugins, out::add);
    }
    
    private List<String> type(String... lines) {
        // Clearing first keeps start-up output and earlier calls out of the result.
        out.clear();
        for (String line : lines) {
            server.dispatch(line);
        }
        // The result is a copy, so the next call's clear cannot empty a list a test still holds.
        return List.copyOf(out);
    }
    
    @Test
    void startWritesTheConfigAndBothCommandsAnswer() {
        assertTrue(new File(plugins, "ItemEditor/config.yml").isFile());
        // With nothing held, both commands reply with the hand message, which shows that both are
        // registered.
        assertEquals(List.of("§cHold an item in your main hand.", "§cHold an item in your main hand."),
                type("/itemname x", "/itemlore clear"));
    }
    
    @Test
    void itemNameSetsCompletesAndClearsTheNameAndKeepsTheMapId() {
        // The first map gets id 0, which survives renaming. The expected name keeps &z as typed
        // and shows &A as &a. Completing offers clear plus the current name, and CLEAR in capitals
        // still clears.
        assertEquals(List.of(
                "§aItem renamed.",
                "FILLED_MAP name=&aHello &zWorld lore=null map=0",
                "[clear, &aHello &zWorld]",
                "[&aHello &zWorld]",
                "§aItem name cleared.",
                "FILLED_MAP name=null lore=null map=0"),
                type("hand FILLED_MAP", "/itemname &AHello &zWorld", "item", "tab /itemname ", "tab /itemname &A",
                        "/itemname CLEAR", "item"));
    }
    
    @Test
    void itemLoreAddsSetsRemovesAndClearsLines() {
        assertEquals(List.of(
                "[add, set, clear, remove]",
                "§aLore line added.",
                "§aLore line added.",
                "[1, 2]",
                "[Two words]",
                "§aLore line set.",
                "STONE name=null lore=[&bOne, &dNew] map=null",
                "§aLore line removed.",
                "§aLore line removed.",
                "STONE name=null lore=null map=null",
                "§aLore line added.",
                "§aLore cleared.",
                "STONE name=null lore=null map=null"),
                type("hand STONE", "tab /itemlore ", "/itemlore add &bOne", "/itemlore ADD Two words",
                        "tab /itemlore set ", "tab /itemlore set 2 ", "/itemlore set 2 &dNew", "item",
                        "/itemlore remove 2", "/itemlore remove 1", "item", "/itemlore add x", "/itemlore clear", "item"));
    }
    
    @Test
    void repliesComeFromTheEditedConfigAfterARestart() throws Exception {
        Path config = plugins.toPath().resolve("ItemEditor/config.yml");
        // Only the saved file is edited, so the new reply proves that messages are read from that
        // file.
        Files.writeString(config, Files.readString(config).replace("&cHold an item in your main hand.", "&4Empty hand!"));
        // This builds a new server on the same folder, and saveDefaultConfig leaves the edited
        // file alone because it already exists.
        start();
        assertEquals(List.of("§4Empty hand!"), type("/itemname x"));
    }
    
    @Test
    void senderPermissionAndHandAreCheckedFirst() {
        // The console is refused before the permission check. The bare /itemname at the end gets
        // the hand reply, not the usage, so the hand is checked before the arguments.
        assertEquals(List.of(
                "§cOnly players can use this command.",
                "§cOnly players can use this command.",
                "§cYou do not have permission.",
                "§cYou do not have permission.",
                "§cHold an item in your main hand."),
                type("console /itemname x", "console /itemlore add x", "hand STONE", "deny", "/itemname x",
                        "/itemlore add x", "allow", "hand AIR", "/itemname"));
    }
    
    @Test
    void itemNameArgumentMistakes() {
        // A lone tab counts as an empty name, and clear followed by more words becomes a name.
        // Nothing is offered after clear.
        assertEquals(List.of(
                "§eUsage: /itemname <text...> | clear",
                "§cThe name cannot be empty.",
                "§aItem renamed.",
                "STONE name=clear box lore=null map=null",
                "[]"),
                type("hand STONE", "/itemname", "/itemname \t", "/itemname clear box", "item", "tab /itemname clear "));
    }
    
    @Test
    void itemLoreArgumentMistakes() {
        String invalid = "§cNo such lore line.";
        assertEquals(List.of(
                "§eUsage: /itemlore add|set|remove|clear",
                "§eUsage: /itemlore add|set|remove|clear",
                "§eUsage: /itemlore add <text...>",
                "§eUsage: /itemlore set <line> <text...>",
                "§eUsage: /itemlore remove <line>",
                "§aLore line added.",
                invalid, invalid, invalid, invalid,
                "[]",
                "STONE name=null lore=[One] map=null"),
                type("hand STONE", "/itemlore", "/itemlore foo", "/itemlore add", "/itemlore set 1", "/itemlore remove",
                        "/itemlore add One", "/itemlore set x hi", "/itemlore set 2 hi",
                        "/itemlore remove 1.5", "/itemlore remove 2", "tab /itemlore set 2 ", "item"));
    }
}
