package com.valrirel.jimy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Test helper: BigAttribute enabled in the stand-in server through its plugin.yml, once per test class (each
 *  class runs in a JVM of its own, as the plug-in keeps its state in static fields). */
abstract class ServerFixture {
    /**
     * Static, so the server and every test of the class share one temporary plugins folder.
     */
    @TempDir
    static File plugins;
    static Server server;
    static JavaPlugin plugin;
    static World world;

    @BeforeAll
    static void enable() throws Exception {
        server = new Server(plugins);
        plugin = server.enablePlugin("BigAttribute");
        world = server.getWorld("world");
    }

    /** Every test starts in an empty world. */
    @AfterEach
    void everyoneLeaves() {
        for (Player player : server.getOnlinePlayers()) {
            server.quit(player);
        }
        for (Entity entity : world.getEntities()) {
            world.removeEntity(entity);
        }
    }

    static ItemStack item(Material type, String name, String... lore) {
        ItemStack stack = new ItemStack(type);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        stack.setItemMeta(meta);
        return stack;
    }

    /** A player who joins holding a sword with this lore (nothing in hand without lore). */
    static Player join(String name, String... handLore) {
        Player player = server.join(name);
        if (handLore.length > 0) {
            player.getInventory().setItemInHand(item(Material.IRON_SWORD, null, handLore));
        }
        return player;
    }

    /** Armour put on in the player's own inventory window, whose closing rebuilds the attributes. */
    static void wear(Player player, String... helmetLore) {
        // The window is opened first so that closing it rebuilds the attributes with the new
        // helmet.
        player.openInventory(player.getInventory());
        player.getInventory().setHelmet(item(Material.DIAMOND_HELMET, null, helmetLore));
        player.closeInventory();
    }

    static Zombie zombie(double x, double z) {
        Zombie zombie = world.spawn(new Location(world, x, 64, z), Zombie.class);
        zombie.setMaxHealth(100);
        zombie.setHealth(100);
        return zombie;
    }

    /** What the player was told, colours stripped; the list is emptied. */
    static List<String> told(Player player) {
        List<String> messages = new ArrayList<>();
        for (String message : player.getMessages()) {
            messages.add(ChatColor.stripColor(message));
        }
        // Cleared so that the next call sees only newer messages.
        player.getMessages().clear();
        return messages;
    }

    /** The lines of /batr me. */
    static List<String> me(Player player) {
        // Drops earlier messages so that only the command's answer comes back.
        told(player);
        player.performCommand("batr me");
        return told(player);
    }
}
