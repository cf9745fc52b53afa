/*
 * Checks the battle inventory: a 27-slot panel opened by "batr open", which ops can view through
 * "batr see", the rules for which item goes in which slot, saving to per-player files on quit and
 * on disable, what happens to battle items on death and expiry, and the BattleAPI helpers for
 * damage, no-avoid and no-heal. Battle items are placed by BattleAPI slot number; slot 1 shows in
 * panel slot 11 and slot 2 in panel slot 12, as the save and open test confirms.
 */
package com.valrirel.jimy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BattleInventoryTest extends ServerFixture {

    private static List<String> lore(ItemStack stack) {
        return stack.getItemMeta().getLore();
    }

    /**
     * Returns the raw text of the player's file under playerdata so assertions can check what was
     * written.
     */
    private static String saved(String name) throws Exception {
        File file = new File(plugin.getDataFolder(), "playerdata/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void kill(Player player) {
        // A 1000-damage hit from a spawned dragon kills the player outright.
        player.damage(1000, world.spawn(new Location(world, 1, 64, 0), EnderDragon.class));
    }

    @Test
    void openShowsPanesAndBattleItemsAndOpsSeeOthers() {
        Player tim = join("Tim");
        ItemStack shield = item(Material.DIAMOND_SWORD, "[副手] 盾");
        BattleAPI.setBattleItem(tim, 2, shield);
        tim.performCommand("batr open");
        Inventory inv = tim.getOpenInventory();
        assertEquals("§6战斗背包", inv.getTitle());
        assertEquals(27, inv.getSize());
        for (int i = 0; i < 27; i++) {
            // Every slot outside 11 to 15 holds a filler of type id 160, and the middle slots are
            // empty apart from 12.
            if (i < 11 || i > 15) {
                assertEquals(160, inv.getItem(i).getTypeId(), "slot " + i);
            } else if (i != 12) {
                assertNull(inv.getItem(i), "slot " + i);
            }
        }
        // assertSame shows that the panel holds the very ItemStack passed to setBattleItem.
        assertSame(shield, inv.getItem(12));

        Player olga = join("Olga");
        olga.setOp(true);
        olga.performCommand("batr see Tim");
        // An op viewing Tim gets the same Inventory object that Tim has open, so changes made by
        // either of them are shared.
        assertSame(inv, olga.getOpenInventory());
        Player nina = join("Nina");
        nina.performCommand("batr see Tim");
        // A non-op's request to view opens nothing.
        assertNull(nina.getOpenInventory());
        server.quit(join("Gone"));
        olga.closeInventory();
        olga.performCommand("batr see Gone");
        // A player who has quit cannot be viewed, even by an op.
        assertNull(olga.getOpenInventory());
    }

    @Test
    void slotRulesRefuseWrongItemsShiftPanesAndArmourUse() {
        Player p = join("Sam");
        p.performCommand("batr open");
        Inventory inv = p.getOpenInventory();
        ItemStack sword = item(Material.IRON_SWORD, "[武器] 剑");
        p.setItemOnCursor(sword);
        // A [武器] item dragged into slot 12 is refused with a message and stays on the cursor,
        // while slot 11 accepts it.
        p.drag(12);
        assertEquals(Collections.singletonList("这个位置不能放这个物品"), told(p));
        assertNull(inv.getItem(12));
        p.drag(11);
        assertSame(sword, inv.getItem(11));
        assertNull(p.getItemOnCursor());

        ItemStack shield = item(Material.DIAMOND_SWORD, "[副手] x");
        p.setItemOnCursor(shield);
        // A [副手] item is refused in slot 11 and accepted in slot 12.
        p.click(11, ClickType.LEFT);
        assertEquals(Collections.singletonList("这个位置不能放这个物品"), told(p));
        assertSame(sword, inv.getItem(11));
        assertSame(shield, p.getItemOnCursor());
        p.click(12, ClickType.LEFT);
        assertSame(shield, inv.getItem(12));

        ItemStack axe = item(Material.IRON_SWORD, "[武器] 斧");
        p.setItemOnCursor(axe);
        p.click(11, ClickType.LEFT);
        assertSame(axe, inv.getItem(11));
        // Placing onto an occupied slot swaps the items, leaving the old sword on the cursor.
        assertSame(sword, p.getItemOnCursor());
        for (ClickType click : Arrays.asList(ClickType.SHIFT_LEFT, ClickType.NUMBER_KEY)) {
            // Shift clicks and number keys are refused outright inside the panel, and the item in
            // slot 11 stays.
            p.click(11, click);
            assertEquals(Collections.singletonList("战斗背包里不能用Shift或数字键"), told(p));
            assertSame(axe, inv.getItem(11));
        }
        ItemStack pane = inv.getItem(0);
        p.click(0, ClickType.LEFT);
        assertSame(pane, inv.getItem(0));
        assertSame(sword, p.getItemOnCursor());
        // Clicking a filler slot does nothing and sends no message.
        assertTrue(told(p).isEmpty());

        p.getInventory().setItemInHand(item(Material.IRON_SWORD, null, "§7类型: 剑"));
        p.interact(Action.RIGHT_CLICK_AIR);
        assertTrue(told(p).isEmpty());
        p.getInventory().setItemInHand(item(Material.DIAMOND_CHESTPLATE, null, "§7类型: 铠甲"));
        p.interact(Action.RIGHT_CLICK_AIR);
        // Using an item typed 铠甲 is refused with a message; a 剑 is used silently.
        assertEquals(Collections.singletonList("护甲类物品不能使用"), told(p));
    }

    @Test
    void battleItemsAreSavedOnQuitAndDisableAndLoadedBack() throws Exception {
        Player pia = join("Pia");
        ItemStack sword = item(Material.IRON_SWORD, "[武器] 神剑", "攻击力: 5", "§c[绑定]");
        sword.addUnsafeEnchantment(Enchantment.getByName("DAMAGE_ALL"), 3);
        sword.setAmount(2);
        // Enchantment, stack size, durability, name and lore are all set so the round trip through
        // the file checks each one.
        sword.setDurability((short) 40);
        BattleAPI.setBattleItem(pia, 1, sword);
        server.quit(pia);
        assertTrue(saved("Pia").contains("[武器] 神剑"));

        // Rejoining loads the saved items back into the battle inventory.
        pia = server.join("Pia");
        ItemStack back = BattleAPI.getBattleItems(pia).get(0);
        assertEquals("[武器] 神剑", back.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList("攻击力: 5", "§c[绑定]"), lore(back));
        assertEquals(2, back.getAmount());
        assertEquals(40, back.getDurability());
        assertEquals(Integer.valueOf(3), back.getEnchantments().get(Enchantment.DAMAGE_ALL));

        BattleAPI.setBattleItem(pia, 2, item(Material.DIAMOND_SWORD, "[副手] 盾", "护甲: 1"));
        server.disablePlugin(plugin);
        assertTrue(saved("Pia").contains("[副手] 盾"));
        // Disabling saves as well; re-enabling reads the file again, so the panel shows both
        // items.
        plugin = server.enablePlugin("BigAttribute");
        pia.performCommand("batr open");
        Inventory inv = pia.getOpenInventory();
        assertEquals("[武器] 神剑", inv.getItem(11).getItemMeta().getDisplayName());
        assertEquals("[副手] 盾", inv.getItem(12).getItemMeta().getDisplayName());
    }

    @Test
    void closingAnInventoryRebuildsAttributes() {
        Player p = join("Cleo");
        BattleAPI.setBattleItem(p, 3, item(Material.DIAMOND_SWORD, "[饰品] 戒指", "攻击力: 4"));
        assertTrue(me(p).contains("攻击力: 0.0"));
        p.performCommand("batr open");
        p.closeInventory();
        assertTrue(me(p).contains("攻击力: 4.0"));
    }

    @Test
    void deathDropsUnprotectedBattleItemsUnlessKeepInventory() {
        Player p = join("Dora");
        ItemStack plain = item(Material.IRON_SWORD, "[武器] 剑");
        ItemStack bound = item(Material.IRON_SWORD, "[副手] 绑", "§c[绑定]");
        ItemStack kept = item(Material.IRON_SWORD, "[饰品] 保", "§e死亡掉落保护: 2");
        ItemStack broken = item(Material.IRON_SWORD, "[戒指] 坏", "§e死亡损坏: 1");
        BattleAPI.setBattleItem(p, 1, plain);
        BattleAPI.setBattleItem(p, 2, bound);
        BattleAPI.setBattleItem(p, 3, kept);
        BattleAPI.setBattleItem(p, 4, broken);
        // Both worn pieces are bound, and the helmet keeps its lore after death.
        wear(p, "§c[绑定]", "§c[绑定]");
        int dropped = world.getDroppedItems().size();
        kill(p);
        assertTrue(p.isDead());
        assertEquals(Arrays.asList(bound, kept), BattleAPI.getBattleItems(p));
        assertEquals(Collections.singletonList("§e死亡掉落保护: 1"), lore(kept));
        assertEquals(dropped + 1, world.getDroppedItems().size());
        assertSame(plain, world.getDroppedItems().get(dropped));
        // Only the plain item drops. The bound item stays, the protected item stays with its
        // counter down from 2 to 1, and the 死亡损坏 item is removed without dropping, since exactly
        // one new drop appears.
        assertEquals(Collections.singletonList("§c[绑定]"), lore(p.getInventory().getHelmet()));

        Player kurt = join("Kurt");
        ItemStack plain2 = item(Material.IRON_SWORD, "[武器] 剑");
        ItemStack kept2 = item(Material.IRON_SWORD, "[副手] 保", "§e死亡掉落保护: 2");
        BattleAPI.setBattleItem(kurt, 1, plain2);
        BattleAPI.setBattleItem(kurt, 2, kept2);
        // Under keepInventory nothing drops and the protection counter is not spent; the finally
        // block restores the rule.
        world.setGameRuleValue("keepInventory", "true");
        try {
            kill(kurt);
        } finally {
            world.setGameRuleValue("keepInventory", "false");
        }
        assertTrue(kurt.isDead());
        assertEquals(Arrays.asList(plain2, kept2), BattleAPI.getBattleItems(kurt));
        assertEquals(Collections.singletonList("§e死亡掉落保护: 2"), lore(kept2));
        // The count is still dropped + 1, so Kurt's death added no drops.
        assertEquals(dropped + 1, world.getDroppedItems().size());
    }

    @Test
    void expiredBattleItemsVanish() {
        Player p = join("Tessa");
        BattleAPI.setBattleItem(p, 1, item(Material.IRON_SWORD, "[战斗][武器] 剑", "§7到期时间: 2020-01-01 00:00"));
        ItemStack shield = item(Material.IRON_SWORD, "[战斗][副手] 盾", "§7到期时间: 2099-01-01 00:00");
        BattleAPI.setBattleItem(p, 2, shield);
        // Messages are fetched before ticking so that the later check sees only what the tick
        // produced.
        told(p);
        // One item is long past its 到期时间 and the other is far off, and 200 ticks give the expiry
        // check time to run.
        server.tick(200);
        assertEquals(Collections.singletonList(shield), BattleAPI.getBattleItems(p));
        assertEquals(Collections.singletonList("你的战斗物品已过期"), told(p));
    }

    @Test
    void battleItemsWithLoreAndClearing() {
        Player p = join("Lena");
        ItemStack withLore = item(Material.IRON_SWORD, "[武器] 剑", "攻击力: 1");
        BattleAPI.setBattleItem(p, 1, withLore);
        BattleAPI.setBattleItem(p, 2, item(Material.IRON_SWORD, "[副手] 盾"));
        assertEquals(2, BattleAPI.getBattleItems(p).size());
        // getBattleItemsHasLore leaves out the shield, which has no lore.
        assertEquals(Collections.singletonList(withLore), BattleAPI.getBattleItemsHasLore(p));
        BattleAPI.clearBattleItem(p);
        assertTrue(BattleAPI.getBattleItems(p).isEmpty());
    }

    @Test
    void nextDamageSkipsAttributesAndDamagePlayerAppliesThem() {
        Player p = join("Dan", "攻击力: 10");
        Zombie plain = zombie(3, 0);
        Zombie rated = zombie(-3, 0);
        BattleAPI.nextDamage(p, plain, 7);
        assertEquals(93, plain.getHealth(), 1e-9);
        BattleAPI.damagePlayer(p, rated, 7);
        // nextDamage deals the raw 7 and ignores Dan's 攻击力 10, while damagePlayer applies
        // attributes and takes 10 off the zombie.
        assertEquals(90, rated.getHealth(), 1e-9);
    }

    @Test
    void noAvoidLetsGunHoldersHitInMelee() {
        Player p = join("Gus");
        p.getInventory().setItemInHand(new ItemStack(Material.BOW));
        Zombie z = zombie(1, 0);
        BattleAPI.setNoAvoid(p, true);
        z.damage(1, p);
        // A held bow normally cancels a melee hit, as CombatTest's gun test shows; with no-avoid
        // set, the hit lands for 1.3.
        assertEquals(98.7, z.getHealth(), 1e-9);
        BattleAPI.setNoAvoid(p, false);
        z.damage(1, p);
        // Once no-avoid is cleared, the hit is cancelled again and health stays at 98.7.
        assertEquals(98.7, z.getHealth(), 1e-9);
    }

    @Test
    void noHealPlayersLoseTheirRegeneration() {
        Player p = join("Hana");
        wear(p, "每秒回血: 2");
        p.setHealth(10);
        BattleAPI.addNoHealPlayer("Hana");
        assertTrue(BattleAPI.containsNoHeal("Hana"));
        server.tick(30);
        // On the no-heal list, health falls from 10 to 8 instead of rising.
        assertEquals(8, p.getHealth(), 1e-9);
        BattleAPI.removeNoHealPlayer("Hana");
        assertFalse(BattleAPI.containsNoHeal("Hana"));
        server.tick(30);
        // After removal, regeneration brings health back from 8 to 10.
        assertEquals(10, p.getHealth(), 1e-9);
    }
}
