/*
 * Builds the timed attributes of a player, such as speed, health, healing, experience gain and
 * potion-style buffs, into a TaskAtr. checkPlayer first reads the lore of the held item and the
 * four armour pieces through checkStack. It then asks every AttributeSupplier registered with
 * AttributeSupplierManager for extra lore lines and runs them through checkLore. Both parsers read
 * the current values from the TaskAtr, add to them, and write them back, so every source builds on
 * the same object. Buff lines add names to the buff list and a level to the levels list.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;
import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class BAGetBuffUtil {
    //检查所有物品
    public static void checkPlayer(Player player, TaskAtr atr) {
        // The slots are read in the same order as in BAGetArmourUtil, and a null slot is skipped.
        PlayerInventory inv = player.getInventory();
        ItemStack stack = player.getItemInHand();
        if (stack != null) {
            checkStack(stack, atr);
        }
        stack = inv.getHelmet();
        if (stack != null) {
            checkStack(stack, atr);
        }
        stack = inv.getChestplate();
        if (stack != null) {
            checkStack(stack, atr);
        }
        stack = inv.getLeggings();
        if (stack != null) {
            checkStack(stack, atr);
        }
        stack = inv.getBoots();
        if (stack != null) {
            checkStack(stack, atr);
        }
        //加载外面插件的增加Task属性
        HashMap<String, AttributeSupplier> managers = AttributeSupplierManager.getAtrManager();
        for (String pluginName : managers.keySet()) {
            AttributeSupplier supplier = managers.get(pluginName);
            // Any Throwable, including a NullPointerException from a null list, is caught and
            // printed with the plugin name, so one failing supplier does not stop the rest.
            // Because checkLore writes back only after its loop, a failure part way through adds
            // none of that supplier's values.
            try {
                checkLore(supplier.getTaskAtr(player), atr);
            } catch (Throwable e) {
                System.out.println("[" + pluginName + "]Check Task Atr Error!");
            }
        }
    }
    //检查任务的Lore
    private static void checkLore(List<String> loreList, TaskAtr atr) {
        // The levels and buff lists returned by atr are changed in place, while the scalar values
        // are copied to locals and set back at the end.
        List<Integer> levels = atr.getLevels();
        List<String> playerBuffList = atr.getPlayerBuffList();
        double speed = atr.getSpeed();
        double health = atr.getHealth();
        int finalHealth = atr.getFinalHealth();
        int healthHeal = atr.getHealthHeal();
        int expUp = atr.getExpUp();
        double unsafeSpeed = atr.getUnsafeSpeed();
        double unsafeHealth = atr.getUnsafeHealth();
        int unsafeHealthHeal = atr.getUnsafeHealthHeal();
        int unsafeFinalHealth = atr.getUnsafeFinalHealth();
        int unsafeExpUp = atr.getUnsafeExpUp();
        for (String lore : loreList) {
            // In this unsafe branch the heal keyword is tested before the health keyword, while
            // the plain branch below tests health first. A plain line containing both keywords
            // therefore adds to health only.
            if (lore.startsWith(BigAttribute.onUnsafeL)) {
                if (lore.contains(BigAttribute.healthHealL)) {
                    unsafeHealthHeal += (int) BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.healthL)) {
                    unsafeHealth += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.speedL)) {
                    unsafeSpeed += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.finalHealthL)) {
                    unsafeFinalHealth += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.expUpL)) {
                    unsafeExpUp += BAGetHasUtil.getHas(lore);
                }
            } else if (lore.contains(BigAttribute.buffL)) {
                // Buff lines go to this branch ahead of any speed or health keyword in the same
                // line.
                List<String> getBuffList = getBuff(lore);
                playerBuffList.addAll(getBuffList);
                // One level is added for each buff line, cast to int, while the names list gains
                // one entry for every name found. The two lists line up only when each buff line
                // names exactly one buff.
                levels.add((int) BAGetHasUtil.getHas(lore));
            } else if (lore.contains(BigAttribute.speedL)) {
                speed = speed + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.healthL)) {
                health = health + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.healthHealL)) {
                // Compound assignment into an int truncates the parsed double, for example 3.7
                // added to 0 stores 3.
                healthHeal += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.finalHealthL)) {
                finalHealth += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.expUpL)) {
                expUp += BAGetHasUtil.getHas(lore);
            }
        }
        atr.setHealth(health);
        // The setters run after the loop, so a value is written back only once every line has been
        // parsed.
        atr.setLevels(levels);
        atr.setPlayerBuffList(playerBuffList);
        atr.setSpeed(speed);
        atr.setHealthHeal(healthHeal);
        atr.setFinalHealth(finalHealth);
        atr.setUnsafeHealth(unsafeHealth);
        atr.setUnsafeHealthHeal(unsafeHealthHeal);
        atr.setUnsafeSpeed(unsafeSpeed);
        atr.setUnsafeFinalHealth(unsafeFinalHealth);
        atr.setExpUp(expUp);
        atr.setUnsafeExpUp(unsafeExpUp);
    }
    //检查每个Lore
    private static void checkStack(ItemStack stack, TaskAtr atr) {
        // Parses one stack's lore with the same rules as checkLore, and returns without any change
        // when the stack has no meta or no lore.
        if (!stack.hasItemMeta()) return;
        ItemMeta meta = stack.getItemMeta();
        if (!meta.hasLore()) return;
        List<String> loreList = meta.getLore();
        List<Integer> levels = atr.getLevels();
        List<String> playerBuffList = atr.getPlayerBuffList();
        double speed = atr.getSpeed();
        double health = atr.getHealth();
        int healthHeal = atr.getHealthHeal();
        int expUp = atr.getExpUp();
        int finalHealth = atr.getFinalHealth();

        double unsafeSpeed = atr.getUnsafeSpeed();
        double unsafeHealth = atr.getUnsafeHealth();
        int unsafeHealthHeal = atr.getUnsafeHealthHeal();
        int unsafeExpUp = atr.getUnsafeExpUp();
        int unsafeFinalHealth = atr.getUnsafeFinalHealth();
        for (String lore : loreList) {
            if (lore.startsWith(BigAttribute.onUnsafeL)) {
                if (lore.contains(BigAttribute.healthHealL)) {
                    unsafeHealthHeal += (int) BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.healthL)) {
                    unsafeHealth += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.speedL)) {
                    unsafeSpeed += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.finalHealthL)) {
                    unsafeFinalHealth += BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.expUpL)) {
                    unsafeExpUp += BAGetHasUtil.getHas(lore);
                }
            } else if (lore.contains(BigAttribute.buffL)) {
                List<String> getBuffList = getBuff(lore);
                playerBuffList.addAll(getBuffList);
                levels.add((int) BAGetHasUtil.getHas(lore));
            } else if (lore.contains(BigAttribute.speedL)) {
                speed = speed + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.healthL)) {
                health = health + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.healthHealL)) {
                healthHeal += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.finalHealthL)) {
                finalHealth += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.expUpL)) {
                expUp += BAGetHasUtil.getHas(lore);
            }
        }
        atr.setHealth(health);
        atr.setLevels(levels);
        atr.setPlayerBuffList(playerBuffList);
        atr.setSpeed(speed);
        atr.setExpUp(expUp);
        atr.setHealthHeal(healthHeal);

        atr.setUnsafeHealth(unsafeHealth);
        atr.setUnsafeHealthHeal(unsafeHealthHeal);
        atr.setUnsafeSpeed(unsafeSpeed);
        atr.setUnsafeExpUp(unsafeExpUp);
        atr.setUnsafeFinalHealth(unsafeFinalHealth);
        atr.setFinalHealth(finalHealth);
    }
    //取一Lore的Buff
    private static List<String> getBuff(String lore) {
        // Collects every configured buff name found anywhere in the line, in buffNameList order.
        // The list may be empty, or it may hold several names from one line.
        List<String> buffNames = new ArrayList<>();
        for (String name : BigAttribute.buffNameList) {
            if (lore.contains(name)) {
                buffNames.add(name);
            }
        }
        return buffNames;
    }
}
