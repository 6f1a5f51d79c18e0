// Stand-in for the Paper server: loads one plug-in and runs console lines as one player or as the console.
package org.bukkit.plugin.java;

import io.papermc.paper.datacomponent.DataComponentTypes;
import io.papermc.paper.datacomponent.item.ItemLore;
import io.papermc.paper.datacomponent.item.MapId;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private static final LegacyComponentSerializer AMPERSAND = LegacyComponentSerializer.legacyAmpersand();

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Consumer<String> out;
    private final Player player;
    private boolean permitted = true;
    private int nextMapId;

    /** Loads and enables the plug-in whose plugin.yml the loader holds; every message goes to out. */
    public ConsoleServer(ClassLoader loader, File pluginsFolder, Consumer<String> out) throws Exception {
        this.out = out;
        // The predicate ignores the permission name: every check gets the single deny/allow flag,
        // whereas Bukkit checks each permission.
        this.player = new Player(out, permission -> permitted);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        Class<?> main = loader.loadClass((String) description.get("main"));
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        // onEnable is called straight away, whereas a Bukkit server calls onLoad first.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        ClassLoader loader = new URLClassLoader(new URL[] {jar}, ConsoleServer.class.getClassLoader());
        ConsoleServer server = new ConsoleServer(loader, new File("plugins"), line -> System.out.println(line.replace('§', '&')));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.dispatch(line);
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }

    public void dispatch(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "hand" -> hand(Material.valueOf(rest));
            case "item" -> item();
            case "deny" -> permitted = false;
            case "allow" -> permitted = true;
            // This sender is only a message sink, not a Bukkit ConsoleCommandSender.
            case "console" -> run(out::accept, rest, false);
            case "tab" -> run(player, rest, true);
            default -> run(player, line, false);
        }
    }

    private void run(CommandSender sender, String line, boolean tab) {
        // A server drops trailing empty arguments of a command but keeps them when completing.
        String[] words = line.startsWith("/") ? line.substring(1).split(" ", tab ? -1 : 0) : new String[] {""};
        PluginCommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null || tab && args.length == 0) {
            out.accept("Lines: /<command> args, console /<command> args, tab /<command> args, hand <MATERIAL>, item, deny, allow");
        } else if (tab) {
            out.accept(command.tabComplete(sender, words[0], args).toString());
        } else {
            // The executor's boolean is dropped, whereas Bukkit's PluginCommand sends the
            // plugin.yml usage text when it is false.
            command.execute(sender, words[0], args);
        }
    }

    private void hand(Material type) {
        ItemStack item = new ItemStack(type);
        if (type == Material.FILLED_MAP) {
            item.setData(DataComponentTypes.MAP_ID, new MapId(nextMapId++));
        }
        player.getInventory().setItemInMainHand(item);
    }

    private void item() {
        ItemStack item = player.getInventory().getItemInMainHand();
        Component name = item.getData(DataComponentTypes.CUSTOM_NAME);
        ItemLore lore = item.getData(DataComponentTypes.LORE);
        MapId mapId = item.getData(DataComponentTypes.MAP_ID);
        out.accept(item.getType() + " name=" + (name == null ? null : AMPERSAND.serialize(name))
                + " lore=" + (lore == null ? null : lore.lines().stream().map(AMPERSAND::serialize).toList())
                + " map=" + (mapId == null ? null : mapId.id()));
    }
}
