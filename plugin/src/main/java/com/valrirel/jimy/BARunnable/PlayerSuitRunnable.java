/*
 * Each run rebuilds every online player's set-bonus attributes. For each player it counts set
 * lines per set name from the lore of the four armour slots and from the lore each registered
 * AttributeSupplier reports. It then looks up the bonus configured for that exact count and adds
 * up the bonuses of all sets into one new map. That map is stored in BigAttribute.playerMap, or
 * the player is removed when no bonus applies. Nothing carries over between runs, so taking armour
 * off drops its bonus on the next run.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerSuitRunnable implements Runnable {
    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            checkPlayerSuit(player);
        }
    }

    private static void checkPlayerSuit(Player player) {
        PlayerInventory inv = player.getInventory();
        // Maps set name to the number of matching lore lines; one item with two matching lines
        // counts twice.
        HashMap<String, Integer> armorSuitMap = new HashMap<String, Integer>();
        checkStack(inv.getHelmet(), armorSuitMap);
        checkStack(inv.getChestplate(), armorSuitMap);
        checkStack(inv.getLeggings(), armorSuitMap);
        checkStack(inv.getBoots(), armorSuitMap);
        // Supplier lore feeds the same counts as worn armour, so a helmet line and a supplier line
        // for the same set give a count of 2.
        HashMap<String, AttributeSupplier> managers = AttributeSupplierManager.getAtrManager();
        for (String pluginName : managers.keySet()) {
            AttributeSupplier supplier = managers.get(pluginName);
            // Catching Throwable per supplier lets the remaining suppliers and this player's
            // update go on. This covers a NullPointerException from a null lore list; counts added
            // before a failure are kept.
            try {
                checkLore(supplier.getSuitLore(player), armorSuitMap);
            } catch (Throwable e){
                System.out.println("["+pluginName+"]Check Suit Lore Error!");
            }
        }
        Iterator<Map.Entry<String, Integer>> it = armorSuitMap.entrySet().iterator();
        List<HashMap<String, Integer>> atrList = new ArrayList<HashMap<String, Integer>>();
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            // Only the exact count is looked up: 3 pieces of a set configured only for 2 and 4
            // gets null here, so that set adds nothing.
            HashMap<String, Integer> sumAttribute = getSuitAttribute(e.getValue(), e.getKey());
            if (sumAttribute != null) {
                atrList.add(sumAttribute);
            }
        }
        // Sums each attribute across sets into a fresh map, so the maps held in suitMap are only
        // read. For example, {hp:5} and {hp:3, def:1} give {hp:8, def:1}.
        HashMap<String, Integer> atrSumMap = new HashMap<String, Integer>();
        for (HashMap<String, Integer> sumMap : atrList) {
            for (String key : sumMap.keySet()) {
                if (atrSumMap.containsKey(key)) {
                    atrSumMap.put(key, atrSumMap.get(key) + sumMap.get(key));
                } else {
                    atrSumMap.put(key, sumMap.get(key));
                }
            }
        }
        // Removing rather than storing an empty map means readers find no entry for a player
        // without an active bonus.
        if (atrSumMap.isEmpty()) {
            BigAttribute.playerMap.remove(player);
        } else {
            BigAttribute.playerMap.put(player, atrSumMap);
        }
    }

    private static void checkLore(List<String> loreList, HashMap<String, Integer> armorSuitMap) {
        for (String lore : loreList) {
            if (lore.startsWith(BigAttribute.suit)) {
                // replace drops every occurrence of the set prefix and stripColor then removes
                // colour codes, so coloured and plain spellings of the same set name share one
                // key.
                String key = ChatColor.stripColor(lore.replace(BigAttribute.suit, ""));
                if (armorSuitMap.containsKey(key)) {
                    armorSuitMap.put(key, armorSuitMap.get(key) + 1);
                } else {
                    armorSuitMap.put(key, 1);
                }
            }
        }
    }

    /**
     * A null slot, an item without meta or meta without lore adds nothing to the counts.
     */
    private static void checkStack(ItemStack stack, HashMap<String, Integer> armorSuitMap) {
        if (stack != null) {
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                if (meta.hasLore()) {
                    List<String> loreList = meta.getLore();
                    for (String lore : loreList) {
                        if (lore.startsWith(BigAttribute.suit)) {
                            String key = ChatColor.stripColor(lore.replace(BigAttribute.suit, ""));
                            if (armorSuitMap.containsKey(key)) {
                                armorSuitMap.put(key, armorSuitMap.get(key) + 1);
                            } else {
                                armorSuitMap.put(key, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the bonus map configured for this set name and piece count, or null when the set or
     * that count is not configured.
     */
    private static HashMap<String, Integer> getSuitAttribute(int need, String lore) {
        if (BigAttribute.suitMap.containsKey(lore)) {
            HashMap<Integer, HashMap<String, Integer>> needMap = BigAttribute.suitMap.get(lore);
            if (needMap.containsKey(need)) {
                return  needMap.get(need);
            }
        }
        return null;
    }
}
