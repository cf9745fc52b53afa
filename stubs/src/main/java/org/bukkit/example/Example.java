// Example for the stand-in host, not Bukkit: what a server does with BigAttribute, printed (README's start).
package org.bukkit.example;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {
    public static void main(String[] args) throws Exception {
        File plugins = Files.createTempDirectory("plugins").toFile();
        Server server = new Server(plugins);
        JavaPlugin plugin = server.enablePlugin("BigAttribute");
        System.out.println("Enabled " + plugin.getName() + "; config in " + plugin.getDataFolder());

        Player steve = server.join("Steve");
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("§b[武器] 龙牙");
        meta.setLore(Arrays.asList("§7类型: 剑", "§c攻击力: 10", "[超限]暴击率: 200", "§c暴击伤害: 50", "§c吸血: 2"));
        sword.setItemMeta(meta);
        steve.getInventory().setItemInHand(sword);
        System.out.println("Steve joins holding " + sword);

        steve.performCommand("batr me");
        steve.performCommand("batr open");
        Inventory open = steve.getOpenInventory();
        System.out.println("/batr open shows " + open.getTitle() + " with " + open.getSize() + " slots");
        steve.closeInventory();

        World world = steve.getWorld();
        Zombie zombie = world.spawn(new Location(world, 2, 64, 0), Zombie.class);
        zombie.setMaxHealth(100);
        zombie.setHealth(100);
        steve.setHealth(10);
        zombie.damage(1, steve);
        server.tick(40);

        System.out.println("Steve was told:");
        for (String message : steve.getMessages()) {
            System.out.println("  " + ChatColor.stripColor(message));
        }
        System.out.println("Zombie health after one hit: " + zombie.getHealth() + " / " + zombie.getMaxHealth());
        System.out.println("Steve health after life steal and 40 ticks: " + steve.getHealth() + " / " + steve.getMaxHealth());
        server.disablePlugin(plugin);
        System.out.println("Disabled; Steve's battle items saved in " + new File(plugin.getDataFolder(), "playerdata/Steve"));
    }
}
