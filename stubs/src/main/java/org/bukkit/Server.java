// Stand-in for a Minecraft server running Bukkit, not Bukkit: it loads plug-ins from the plugin.yml files on
// the class path, lets players join, quit and type commands, and advances ticks for the scheduler.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }
    };

    public Server(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        // An unknown name makes and keeps a new world here, where Bukkit's getWorld returns null
        // for a world that is not loaded.
        return worlds.computeIfAbsent(name, World::new);
    }

    /** Loads the plug-in whose plugin.yml on the class path has this name, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin(String name) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> urls = loader.getResources("plugin.yml");
        while (urls.hasMoreElements()) {
            Map<String, Object> description;
            try (InputStream in = urls.nextElement().openStream()) {
                description = new Yaml().load(in);
            }
            if (!name.equals(description.get("name"))) {
                continue;
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
            Map<String, Object> commands = (Map<String, Object>) description.get("commands");
            plugin.init(name, new File(pluginFolder, name),
                    commands == null ? new ArrayList<String>() : new ArrayList<>(commands.keySet()));
            pluginManager.addPlugin(plugin);
            plugin.onEnable();
            return plugin;
        }
        throw new IOException("no plugin.yml named " + name + " on the class path");
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        scheduler.cancelTasks(plugin);
        pluginManager.removePlugin(plugin);
    }

    public Player join(String name) {
        Player player = new Player(name, getWorld("world").getSpawnLocation());
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        player.getWorld().removeEntity(player);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** A typed command line without its slash goes to the plug-in whose plugin.yml names its label. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String label = words[0];
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Only a command named exactly by its label matches here; Bukkit also resolves aliases
            // and its own built-in commands.
            if (plugin.hasCommand(label)) {
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                return plugin.onCommand(sender, new Command(label), label, args);
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }
}
