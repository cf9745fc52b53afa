/*
 * Totals defensive and health bonuses that a player's equipment declares in its item lore. Each
 * public entry point walks the item in hand and then the helmet, chestplate, leggings and boots,
 * skipping null slots. For each stack it hands the lore lines to a parser that matches keywords
 * from BigAttribute and turns each line into a number with BAGetHasUtil.getHas. Defensive values
 * are added onto the counters already held in the DamageAtr passed in, so results from several
 * sources can build up in one object.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BigAttribute;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class BAGetArmourUtil {
    //取一生命值
    public static double getAmourHealth(Player player) {
        // Health is summed rather than stored, so the result is 0.0 when no slot holds an item
        // with matching lore.
        double health = 0.0D;
        PlayerInventory inv = player.getInventory();
        ItemStack stack = player.getItemInHand();
        if (stack != null) {
            health += checkItemHealth(stack);
        }

        stack = inv.getHelmet();
        if (stack != null) {
            health += checkItemHealth(stack);
        }
        stack = inv.getChestplate();
        if (stack != null) {
            health += checkItemHealth(stack);
        }
        stack = inv.getLeggings();
        if (stack != null) {
            health += checkItemHealth(stack);
        }
        stack = inv.getBoots();
        if (stack != null) {
            health += checkItemHealth(stack);
        }
        return health;
    }
    //获取防御属性
    public static void getAmour(Player player, DamageAtr atr) {
        // Adds onto whatever atr already holds and never resets it, so calling this twice with the
        // same atr counts the equipment twice.
        PlayerInventory inv = player.getInventory();
        ItemStack stack = player.getItemInHand();
        if (stack != null) {
            checkArmor(stack, atr);
        }
        stack = inv.getHelmet();
        if (stack != null) {
            checkArmor(stack, atr);
        }
        stack = inv.getChestplate();
        if (stack != null) {
            checkArmor(stack, atr);
        }
        stack = inv.getLeggings();
        if (stack != null) {
            checkArmor(stack, atr);
        }
        stack = inv.getBoots();
        if (stack != null) {
            checkArmor(stack, atr);
        }
    }
    //检查Lore 累加属性
    public static void checkLore(List<String> loreList, DamageAtr atr) {
        // Starts from the current totals so that lore from other sources and from this list add
        // up, and writes all seven counters back only after the loop.
        int armor = atr.getArmor();
        int dodge = atr.getDodge();
        int block = atr.getBlock();
        int injury = atr.getInjury();
        int unsafeDodge = atr.getUnsafeDodge();
        int unsafeBlock = atr.getUnsafeBlock();
        int unsafeInjury = atr.getUnsafeInjury();
        // Each line counts toward at most one attribute: the first branch whose keyword matches
        // wins, so a line naming both armour and dodge adds only to armour.
        for (String lore : loreList) {
            // Lines that begin with the onUnsafeL prefix feed only the unsafe counters; such a
            // line that names armour adds nothing, since that branch has no armour case.
            if (lore.startsWith(BigAttribute.onUnsafeL)) {
                if (lore.contains(BigAttribute.dodgeL)) {
                    unsafeDodge += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.blockL)) {
                    unsafeBlock += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.injuryL)) {
                    unsafeInjury += BAGetHasUtil.getHas(lore);
                }
            } else if (lore.contains(BigAttribute.armorL)) {
                // The int += double assignment truncates the sum toward zero, for example armor 5
                // plus a parsed 12.9 stores 17.
                armor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.mobArmourL) && atr.isMob()) {
                armor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.dodgeL)) {
                dodge += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.blockL)) {
                block += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.injuryL)) {
                injury += BAGetHasUtil.getHas(lore);
            }
        }
        atr.setArmor(armor);
        atr.setDodge(dodge);
        atr.setBlock(block);
        atr.setInjury(injury);
        atr.setUnsafeInjury(unsafeInjury);
        atr.setUnsafeDodge(unsafeDodge);
        atr.setUnsafeBlock(unsafeBlock);
    }

    /**
     * Applies the same keyword rules as checkLore to one stack's lore, and returns without
     * touching atr when the stack has no meta or no lore.
     */
    private static void checkArmor(ItemStack stack, DamageAtr atr) {
        if (!stack.hasItemMeta()) return;
        ItemMeta meta = stack.getItemMeta();
        if (!meta.hasLore()) return;
        List<String> loreList = meta.getLore();
        int armor = atr.getArmor();
        int dodge = atr.getDodge();
        int block = atr.getBlock();
        int injury = atr.getInjury();
        int unsafeDodge = atr.getUnsafeDodge();
        int unsafeBlock = atr.getUnsafeBlock();
        int unsafeInjury = atr.getUnsafeInjury();
        for (String lore : loreList) {
            if (lore.startsWith(BigAttribute.onUnsafeL)) {
                if (lore.contains(BigAttribute.dodgeL)) {
                    unsafeDodge += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.blockL)) {
                    unsafeBlock += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.injuryL)) {
                    unsafeInjury += BAGetHasUtil.getHas(lore);
                }
            } else if (lore.contains(BigAttribute.armorL)) {
                armor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.mobArmourL) && atr.isMob()) {
                armor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.dodgeL)) {
                dodge += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.blockL)) {
                block += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.injuryL)) {
                injury += BAGetHasUtil.getHas(lore);
            }
        }
        atr.setArmor(armor);
        atr.setDodge(dodge);
        atr.setBlock(block);
        atr.setInjury(injury);
        atr.setUnsafeInjury(unsafeInjury);
        atr.setUnsafeDodge(unsafeDodge);
        atr.setUnsafeBlock(unsafeBlock);
    }

    private static double checkItemHealth(ItemStack stack) {
        double health = 0.0D;
        if (!stack.hasItemMeta()) return health;
        ItemMeta meta = stack.getItemMeta();
        if (!meta.hasLore()) return health;
        List<String> loreList = meta.getLore();
        // Every line that contains the health keyword counts, including lines carrying the
        // onUnsafeL prefix, because no prefix test is made here.
        for (String lore : loreList) {
            if (lore.contains(BigAttribute.healthL)) {
                health += BAGetHasUtil.getHas(lore);
            }
        }
        return health;
    }
}
