/*
 * Checks that enabling writes config.yml to the data folder and puts its settings in force, and
 * that "batr reload" rereads the file, works only for ops and leaves battle items in place.
 */
package com.valrirel.jimy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerFixture {

    @Test
    void enablingCopiesTheConfigAndPutsItInForce() {
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        Player steve = join("Steve", "攻击力: 10");
        assertTrue(me(steve).contains("攻击力: 10.0"));
        steve.getInventory().setItemInHand(item(Material.IRON_SWORD, null, "移动速度: 50"));
        server.tick(30);
        assertEquals(0.3f, steve.getWalkSpeed(), 1e-6);
    }

    @Test
    void reloadRereadsTheConfigAndKeepsBattleInventories() throws Exception {
        Player alex = join("Alex", "伤害值: 10");
        BattleAPI.setBattleItem(alex, 1, item(Material.IRON_SWORD, "[武器] 剑", "攻击力: 1"));
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Renaming the Damage label means that after a reload, lore reading 伤害值 counts as the
        // attack attribute.
        Files.write(config, text.replace("Damage: 攻击力", "Damage: 伤害值").getBytes(StandardCharsets.UTF_8));

        Player bob = join("Bob");
        bob.performCommand("batr reload");
        assertTrue(told(bob).isEmpty());
        // A non-op's reload is silently ignored, so the old label still applies and Alex's 伤害值
        // lore gives no attack.
        assertTrue(me(alex).contains("攻击力: 0.0"));

        alex.setOp(true);
        alex.performCommand("batr reload");

        assertEquals("[BigAttribute]Reload Config!", told(alex).get(0));
        assertTrue(me(alex).contains("伤害值: 10.0"));
        assertEquals("[武器] 剑", BattleAPI.getBattleItems(alex).get(0).getItemMeta().getDisplayName());
        server.tick(200);
        // The battle item carries no 到期时间, so 200 ticks leave it in place.
        assertEquals(1, BattleAPI.getBattleItems(alex).size());
        // The original config is restored and reloaded so later tests see the defaults.
        Files.write(config, text.getBytes(StandardCharsets.UTF_8));
        alex.performCommand("batr reload");
    }
}
