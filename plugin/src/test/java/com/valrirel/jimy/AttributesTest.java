/*
 * Checks how attributes are gathered from lore on the held item, armour, battle items, two-piece
 * suits and registered supplier plug-ins, then reads the results through the "me" listing,
 * periodic health and speed effects, exp gain and combat damage. Each test joins players through
 * inherited helpers and ticks the server so periodic tasks run. Changes to config.yml and
 * registered suppliers are undone in finally blocks so later tests start from the defaults.
 */
package com.valrirel.jimy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class AttributesTest extends ServerFixture {

    @Test
    void meListsAttributesFromHandArmourAndBattleItems() {
        Player steve = join("Steve", "攻击力: 10");
        BattleAPI.setBattleItem(steve, 2, item(Material.IRON_SWORD, "[副手] 盾", "闪避: 7"));
        wear(steve, "护甲: 30");
        List<String> lines = me(steve);
        // 26 is the full length of the listing, so adding or removing a listed attribute breaks
        // this assertion.
        assertEquals(26, lines.size());
        // Damage and health are printed as decimals while armour and dodge are printed as
        // integers, so the expected strings differ in format.
        assertTrue(lines.containsAll(Arrays.asList("攻击力: 10.0", "护甲: 30", "闪避: 7", "生命值: 0.0")));
        // The command must also work when sent from the console rather than a player.
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "batr me"));
    }

    @Test
    void periodicTaskSetsSpeedHealthRegenerationAndBuffs() {
        Player runner = join("Runner");
        wear(runner, "移动速度: 50", "生命值: 30", "生命加成: 10", "每秒回血: 2", "药水效果: 速度 2");
        runner.setLevel(40);
        runner.setHealth(10);
        // The 30 ticks let the periodic task run. A walk speed of 0.3 is Bukkit's default 0.2
        // raised by the 50 percent in 移动速度.
        server.tick(30);
        assertEquals(0.3f, runner.getWalkSpeed(), 1e-6);
        // The expected maximum is 63: base 20, the 30 from 生命值, the 3 that comes with 生命加成: 10,
        // and a quarter of level 40.
        assertEquals(20 + 30 + 3 + 40 / 4, runner.getMaxHealth(), 1e-9);
        // Health rises from 10 to 12, which is one gain of 每秒回血: 2 within the 30 ticks.
        assertEquals(12, runner.getHealth(), 1e-9);
        PotionEffect buff = runner.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.SPEED, buff.getType());
        // Bukkit amplifiers count from zero, so amplifier 1 is the "速度 2" in the lore.
        assertEquals(1, buff.getAmplifier());
    }

    @Test
    void expUpRaisesExpGained() {
        Player miner = join("Miner", "经验加成: 50");
        server.tick(30);
        miner.pickUpExp(10);
        // Picking up 10 exp with 经验加成 50 must yield 15.
        assertEquals(15, miner.getTotalExperience());
        server.quit(miner);
        // Quitting must drop the player's expMap entry.
        assertFalse(BigAttribute.expMap.containsKey(miner));
    }

    @Test
    void suitPiecesGiveTheirCountsAttributes() {
        Player lord = join("Lord");
        // Attributes are rebuilt on inventory close by BAPlayerCloseListener, so armour is changed
        // between an open and a close.
        lord.openInventory(lord.getInventory());
        lord.getInventory().setHelmet(item(Material.DIAMOND_HELMET, null, "§6套装: 龙鳞"));
        lord.getInventory().setChestplate(item(Material.DIAMOND_CHESTPLATE, null, "§6套装: 龙鳞"));
        lord.closeInventory();
        // Two 龙鳞 pieces together give the suit bonus from config: 攻击力 5 and 护甲 10.
        assertTrue(me(lord).containsAll(Arrays.asList("攻击力: 5.0", "护甲: 10")));
        server.tick(100);
        Zombie zombie = zombie(2, 0);
        zombie.damage(1, lord);
        // With the suit, the hit takes 5 off the zombie.
        assertEquals(95, zombie.getHealth(), 1e-9);

        lord.openInventory(lord.getInventory());
        lord.getInventory().setChestplate(null);
        lord.closeInventory();
        assertTrue(me(lord).contains("攻击力: 0.0"));
        server.tick(100);
        zombie.damage(1, lord);
        // Removing the chestplate breaks the pair, so the hit falls to the 1.3 that a player
        // without attributes deals in CombatTest.
        assertEquals(95 - 1.3, zombie.getHealth(), 1e-9);
    }

    @Test
    void suitTrueDamageAttackSpeedBlockAndInjuryCount() throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Matching the exact eight-space indentation swaps the suit's 护甲 10 for four other
        // attributes; the finally block writes the original text back and reloads.
        Files.write(config, text.replace("        护甲: 10",
                "        真实伤害: 3\n        攻击速度: 100\n        格挡: 50\n        反伤: 80").getBytes(StandardCharsets.UTF_8));
        Player lord = join("Lord", "攻击距离: 5");
        // Reload takes effect only for an op, as EnableTest shows.
        lord.setOp(true);
        lord.performCommand("batr reload");
        try {
            lord.openInventory(lord.getInventory());
            lord.getInventory().setHelmet(item(Material.DIAMOND_HELMET, null, "§6套装: 龙鳞"));
            lord.getInventory().setChestplate(item(Material.DIAMOND_CHESTPLATE, null, "§6套装: 龙鳞"));
            lord.closeInventory();
            server.tick(100);
            // A yaw of -90 faces +x toward the zombie at x 6, which is reachable only with 攻击距离.
            lord.teleport(new Location(world, 0, 64, 0, -90, 0));
            Zombie zombie = zombie(6, 0);
            zombie.setMaxHealth(1000);
            lord.interact(Action.LEFT_CLICK_AIR);
            // One left click deals the suit's 5 plus true damage 3 twice.
            assertEquals(100 - 5 - 3 - 3, zombie.getHealth(), 1e-9);
            // Six ticks are enough for the cooldown from 攻击速度 100 to clear, so the second click
            // lands.
            server.tick(6);
            lord.interact(Action.LEFT_CLICK_AIR);
            assertEquals(100 - 2 * (5 + 3 + 3), zombie.getHealth(), 1e-9);

            Player attacker = join("Attacker", "攻击力: 1");
            for (int hit = 0; hit < 100; hit++) {
                lord.damage(1, attacker);
                // Health is reset after every hit so neither player dies during the 100 rolls.
                lord.setHealth(20);
                attacker.setHealth(20);
            }
            // both defence listeners roll the suit's block and injury; only the MONITOR one tells the attacker of a block
            List<String> attackerTold = told(attacker);
            assertTrue(Collections.frequency(told(lord), "你格挡了这次攻击")
                    > Collections.frequency(attackerTold, "对方格挡了你的攻击"));
            // With 反伤 80, reflections should come well over 40 times in 100 hits.
            assertTrue(Collections.frequency(attackerTold, "你受到了反伤") > 40);
        } finally {
            Files.write(config, text.getBytes(StandardCharsets.UTF_8));
            lord.performCommand("batr reload");
        }
    }

    @Test
    void supplierPluginsAddAttributes() {
        Player hero = join("Hero");
        // The four lists map to the attack, damage, task and suit getters, in that order.
        AttributeSupplier quests = new Supplier(Arrays.asList("攻击力: 7", "真实伤害: 3"), Arrays.asList("护甲: 20"),
                Arrays.asList("生命值: 10"), Arrays.asList("§6套装: 龙鳞", "§6套装: 龙鳞"));
        assertTrue(AttributeSupplierManager.registerSupplier("Quests", quests));
        try {
            // Supplier attributes count even though the hero wears and holds nothing.
            assertTrue(me(hero).containsAll(Arrays.asList("攻击力: 7.0", "护甲: 20", "生命值: 10.0")));
            server.tick(100);
            // 30 is base 20 plus 生命值 10 from the task list.
            assertEquals(30, hero.getMaxHealth(), 1e-9);
            Zombie zombie = zombie(2, 0);
            zombie.setMaxHealth(1000);
            zombie.damage(1, hero);
            // The hit deals 7 supplier attack, 5 from the two-piece suit the supplier declares,
            // and true damage 3 twice.
            assertEquals(100 - 7 - 5 - 3 - 3, zombie.getHealth(), 1e-9);

            // Null lists make every getter throw, so this supplier fails whenever it is asked.
            AttributeSupplierManager.registerSupplier("Broken", new Supplier(null, null, null, null));
            zombie.damage(1, hero);
            // BAAtrUtil stops at the broken supplier, so only BAPlayerAttackListener's true damage lands
            assertEquals(100 - 18 - 12 - 3, zombie.getHealth(), 1e-9);
        } finally {
            // Broken is removed without an assertion, and Quests must report a removal, so no
            // supplier from this test is left for later ones.
            AttributeSupplierManager.deleteSupplier("Broken");
            assertTrue(AttributeSupplierManager.deleteSupplier("Quests"));
        }
        // Once the supplier is gone, the hero's attack falls back to 0.
        assertTrue(me(hero).contains("攻击力: 0.0"));
    }

    @Test
    void loreConditionsAndValues() {
        // Among the conditions and values in this lore: a "-" line subtracts 5 from 暴击率 20 for 15,
        // 手持近战 applies only to a held melee type, and 当生命<50% applies only at low health.
        Player rules = join("Rules", "§7类型: 剑", "攻击力: 10 (5)", "§6§c-暴击率: 5", "暴击率: 20", "手持近战-命中: 6",
                "当生命<50%-护甲: 40", "暴击伤害: 300", "[超限]暴击伤害: 10");
        assertTrue(me(rules).containsAll(Arrays.asList("攻击力: 13.0", "暴击率: 15.0", "命中: 6", "护甲: 0",
                "暴击伤害: 155.0")));
        // 10 of 20 health is below half, so the conditional 护甲 40 now counts.
        rules.setHealth(10);
        assertTrue(me(rules).contains("护甲: 40"));
        // A bow typed 弓 fails the 手持近战 condition, so 命中 drops to 0.
        rules.getInventory().setItemInHand(item(Material.BOW, null, "§7类型: 弓", "手持近战-命中: 6"));
        assertTrue(me(rules).contains("命中: 0"));
    }

    /** Another plug-in's attributes; a null list makes it throw. */
    private static class Supplier implements AttributeSupplier {
        /**
         * Holds the four lists in getter order: attack, damage, task, suit.
         */
        private final List<List<String>> lists;

        Supplier(List<String> attack, List<String> damage, List<String> task, List<String> suit) {
            lists = Arrays.asList(attack, damage, task, suit);
        }

        private List<String> get(int i) {
            // Collections.unmodifiableList throws NullPointerException on a null list, and that is
            // how the Broken supplier fails. A non-null list is returned read-only.
            return Collections.unmodifiableList(lists.get(i));
        }

        public List<String> getAttackAtr(Player player) {
            return get(0);
        }

        public List<String> getDamageAtr(Player player) {
            return get(1);
        }

        public List<String> getTaskAtr(Player player) {
            return get(2);
        }

        public List<String> getSuitLore(Player player) {
            return get(3);
        }
    }
}
