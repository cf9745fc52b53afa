/*
 * Turns item lore lines into a player's attack, defence and task attributes. The three addLoreTo
 * methods sort each line into a condition bucket keyed "none", "unsafe", "ontype<type>",
 * "onhealth<N" or "onhealth>N", or "onincrease>tag>need", and sum the line's stat into that
 * bucket. resetAtrs builds the equipment part from armour, battle items and suit bonuses, and
 * rebuilds the player's entry in BigAttribute.increaseLimitMap while doing so. getMapTo merges the
 * Atr stored for the player in BigAttribute.playerAtrMap with every registered AttributeSupplier
 * and the held item. The getMapTo* methods then resolve the buckets against the held item type,
 * health percentage and increase counts into one PlayerAtr.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;
import com.valrirel.jimy.BAManager.Atr;
import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BAManager.PlayerAtr;
import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BattleAPI;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

import static com.valrirel.jimy.BigAttribute.*;

/**
 * All members are static and the class keeps no fields; shared state lives in the maps on
 * BigAttribute.
 */
public class BAAtrUtil {
    /**
     * Builds the attributes in force right now: the stored equipment Atr, supplier values and the
     * held item are merged, then each category is filtered by the current conditions.
     */
    public static PlayerAtr getMapTo(Player player) {
        PlayerAtr pAtr = new PlayerAtr();
        String onType = BAGetType.getType(player.getItemInHand());
        // Health as a percentage of max health, e.g. 10 of 20 gives 50.0; the onhealth buckets
        // compare against this value.
        double nowHealth = player.getHealth() / player.getMaxHealth() * 100;
        // A player with no stored Atr starts from an empty one instead of failing.
        Atr atr = BigAttribute.playerAtrMap.getOrDefault(player, new Atr());

        Atr allAtr = new Atr();
        // Supplier and held-item values are collected into this new Atr rather than into the one
        // read from playerAtrMap.
        allAtr.addTo(atr);
        HashMap<String, AttackAtr> atkMap = allAtr.getAtkMap();
        HashMap<String, DamageAtr> dmgMap = allAtr.getDmgMap();
        HashMap<String, TaskAtr> tskMap = allAtr.getTskMap();

        // Each supplier's attack, damage and task lists go through the same lore parsers as item
        // lines, so suppliers use the lore line format.
        for (AttributeSupplier supplier : AttributeSupplierManager.getAtrManager().values()) {
            //每个插件注册的
            addLoreToAttack(supplier.getAttackAtr(player), atkMap);
            addLoreToDamage(supplier.getDamageAtr(player), dmgMap);
            addLoreToTask(supplier.getTaskAtr(player), tskMap);

        }
        allAtr.setAtkMap(atkMap);
        allAtr.setDmgMap(dmgMap);
        allAtr.setTskMap(tskMap);

        // The held item is read on every call; resetAtrs only covers armour and battle items.
        addItemToAtr(player.getItemInHand(),allAtr);
        pAtr.aatr = getMapToAttack(player, onType, nowHealth, allAtr);
        pAtr.datr = getMapToDamage(player, onType, nowHealth, allAtr);
        pAtr.tatr = getMapToTask(player, onType, nowHealth, allAtr);

        return pAtr;
    }


    /**
     * Resolves the attack buckets into one AttackAtr; keys matching none of the handled prefixes
     * (including "unsafe") are skipped in the loop and "unsafe" is applied last.
     */
    @SuppressWarnings("all")
    public static AttackAtr getMapToAttack(Player player, String onType, double nowHealth, Atr atr) {
        AttackAtr aatr = new AttackAtr();
        HashMap<String, AttackAtr> atkMap = atr.getAtkMap();
        for (String key : atkMap.keySet()) {
            if (key.startsWith("ontype")) {
                // Maps the raw held-item type to the name of the typeLists group that contains it;
                // onType keeps that group name for the later keys, and if several groups contain
                // it the last one iterated wins.
                for (String type : BigAttribute.typeLists.keySet()) {
                    if (BigAttribute.typeLists.get(type).contains(onType)) {
                        onType = type;
                    }
                }
                String type = key.replace("ontype", "");
                // The key suffix after "ontype" must equal the resolved type, e.g. "ontypesword"
                // applies only while onType is "sword".
                if (type.equals(onType)) {
                    aatr.addTo(atkMap.get(key));
                }
            } else if (key.startsWith("onhealth")) {
                int now = (int) BAGetHasUtil.getHas(key);
                // "onhealth<N" applies when health percent is at most N, "onhealth>N" when it is
                // at least N; at 30%, "onhealth<50" applies (50 < 30 is false) and "onhealth>50"
                // does not.
                if (!(key.contains("<") ? now < nowHealth : now > nowHealth)) {
                    aatr.addTo(atkMap.get(key));
                }
            } else if (key.startsWith("onincrease")) {
                // Keys look like "onincrease>tag>need", so s[1] is the tag and s[2] the step size;
                // the increase count is looked up by player name, not by Player.
                String[] s = key.split(">");
                if (BigAttribute.increaseMap.containsKey(player.getName())) {
                    HashMap<String, Integer> playerInc = BigAttribute.increaseMap.get(player.getName());

                    if (playerInc.containsKey(s[1])) {
                        int i = playerInc.get(s[1]);
                        int a = Integer.parseInt(s[2]);
                        // Integer division: a count of 7 with a step of 3 adds the bucket twice,
                        // and a count below the step adds nothing.
                        i /= a;
                        while (i > 0) {
                            aatr.addTo(atkMap.get(key));
                            i--;
                        }
                    }
                }

            } else if (key.startsWith("none")) {
                // Unconditional lines always apply.
                aatr.addTo(atkMap.get(key));
            }
        }
        aatr.format();
        // The "unsafe" bucket is added after format(), so its values are not present when format()
        // runs.
        if (atkMap.containsKey("unsafe")) {
            aatr.addTo(atkMap.get("unsafe"));
        }
        return aatr;
    }

    /**
     * Same bucket rules as getMapToAttack, applied to the defence values.
     */
    public static DamageAtr getMapToDamage(Player player, String onType, double nowHealth, Atr atr) {
        DamageAtr datr = new DamageAtr();
        HashMap<String, DamageAtr> dmgMap = atr.getDmgMap();
        for (String key : dmgMap.keySet()) {
            if (key.startsWith("ontype")) {
                for (String type : BigAttribute.typeLists.keySet()) {
                    if (BigAttribute.typeLists.get(type).contains(onType)) {
                        onType = type;
                    }
                }
                String type = key.replace("ontype", "");
                if (type.equals(onType)) {
                    datr.addTo(dmgMap.get(key));
                }
            } else if (key.startsWith("onhealth")) {
                int now = (int) BAGetHasUtil.getHas(key);
                // At health percent exactly equal to N, both "<" and ">" buckets apply.
                if (!(key.contains("<") ? now < nowHealth : now > nowHealth)) {
                    datr.addTo(dmgMap.get(key));
                }
            } else if (key.startsWith("onincrease")) {
                String[] s = key.split(">");
                if (BigAttribute.increaseMap.containsKey(player.getName())) {
                    HashMap<String, Integer> playerInc = BigAttribute.increaseMap.get(player.getName());

                    if (playerInc.containsKey(s[1])) {
                        int i = playerInc.get(s[1]);
                        int a = Integer.parseInt(s[2]);
                        i /= a;
                        while (i > 0) {
                            datr.addTo(dmgMap.get(key));
                            i--;
                        }
                    }
                }

            } else if (key.startsWith("none")) {
                datr.addTo(dmgMap.get(key));
            }
        }
        datr.format();
        if (dmgMap.containsKey("unsafe")) {
            datr.addTo(dmgMap.get("unsafe"));
        }
        return datr;
    }

    /**
     * Same bucket rules as getMapToAttack, applied to the task values.
     */
    public static TaskAtr getMapToTask(Player player, String onType, double nowHealth, Atr atr) {
        TaskAtr tatr = new TaskAtr();
        HashMap<String, TaskAtr> tskMap = atr.getTskMap();
        for (String key : tskMap.keySet()) {
            if (key.startsWith("ontype")) {
                for (String type : BigAttribute.typeLists.keySet()) {
                    if (BigAttribute.typeLists.get(type).contains(onType)) {
                        onType = type;
                    }
                }
                String type = key.replace("ontype", "");
                if (type.equals(onType)) {
                    tatr.addTo(tskMap.get(key));
                }
            } else if (key.startsWith("onhealth")) {
                int now = (int) BAGetHasUtil.getHas(key);
                if (!(key.contains("<") ? now < nowHealth : now > nowHealth)) {
                    tatr.addTo(tskMap.get(key));
                }
            } else if (key.startsWith("onincrease")) {
                String[] s = key.split(">");
                if (BigAttribute.increaseMap.containsKey(player.getName())) {
                    HashMap<String, Integer> playerInc = BigAttribute.increaseMap.get(player.getName());

                    if (playerInc.containsKey(s[1])) {
                        int i = playerInc.get(s[1]);
                        int a = Integer.parseInt(s[2]);
                        i /= a;
                        while (i > 0) {
                            tatr.addTo(tskMap.get(key));
                            i--;
                        }
                    }
                }

            } else if (key.startsWith("none")) {
                tatr.addTo(tskMap.get(key));
            }
        }
        tatr.format();
        if (tskMap.containsKey("unsafe")) {
            tatr.addTo(tskMap.get("unsafe"));
        }
        return tatr;
    }


    /**
     * Rebuilds the equipment Atr from the four armour slots and the battle items, then adds suit
     * bonuses for the suit counts found.
     */
    public static Atr resetAtrs(Player player) {
        // checkSuitIntAtLore adds into this player's limit map, so it is cleared first; without
        // this the limits would grow on every reset.
        BigAttribute.increaseLimitMap.remove(player);
        Atr atr = new Atr();
        PlayerInventory pInv = player.getInventory();
        ItemStack stack = pInv.getHelmet();
        HashMap<String, Integer> armorSuitMap = new HashMap<>();

        // Each piece is parsed for stats and separately scanned for suit and increase-limit lines;
        // empty slots are skipped inside both helpers.
        addItemToAtr(stack,atr);
        checkSuitInt(player, stack, armorSuitMap);
        stack = pInv.getChestplate();
        addItemToAtr(stack,atr);
        checkSuitInt(player, stack, armorSuitMap);
        stack = pInv.getLeggings();
        addItemToAtr(stack,atr);
        checkSuitInt(player, stack, armorSuitMap);
        stack = pInv.getBoots();
        addItemToAtr(stack,atr);
        checkSuitInt(player, stack, armorSuitMap);

        // Battle items count toward suits exactly like armour pieces.
        for (ItemStack stack1 : BattleAPI.getBattleItems(player)) {
            addItemToAtr(stack1,atr);
            checkSuitInt(player, stack1, armorSuitMap);
        }

        HashMap<String, AttackAtr> atkMap = atr.getAtkMap();
        HashMap<String, DamageAtr> dmgMap = atr.getDmgMap();
        HashMap<String, TaskAtr> tskMap = atr.getTskMap();
        //套装属性添加
        for (String suitName : armorSuitMap.keySet()) {
            if (BigAttribute.suitMap.containsKey(suitName)) {
                HashMap<Integer, HashMap<String, Integer>> suits = BigAttribute.suitMap.get(suitName);
                int now = armorSuitMap.get(suitName);
                // Bonuses need an exact piece count: with bonuses defined at 2 and 4, wearing 3
                // pieces gives neither.
                if (suits.containsKey(now)) {
                    HashMap<String, Integer> suiAtrMap = suits.get(now);
                    List<String> suiLoreList = new ArrayList<>();

                    for (String atrName : suiAtrMap.keySet()) {
                        // Each bonus becomes a synthetic lore line of attribute name followed by
                        // its value, e.g. name plus 5, so the normal parsers read it.
                        suiLoreList.add(atrName + suiAtrMap.get(atrName));
                    }

                    // The same lines go through all three parsers; each parser keeps only the
                    // stats it recognises.
                    addLoreToTask(suiLoreList, tskMap);
                    addLoreToAttack(suiLoreList, atkMap);
                    addLoreToDamage(suiLoreList, dmgMap);

                }

            }
        }
        atr.setTskMap(tskMap);
        atr.setDmgMap(dmgMap);
        atr.setAtkMap(atkMap);
        return atr;

    }

    /**
     * Skips null stacks and items without meta or lore.
     */
    private static void checkSuitInt(Player player, ItemStack stack, HashMap<String, Integer> armorSuitMap) {
        if (stack != null) {
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                if (meta.hasLore()) {
                    checkSuitIntAtLore(player, meta.getLore(), armorSuitMap);
                }
            }
        }
    }

    /**
     * Counts suit pieces per suit name and accumulates increase limits per tag for this player.
     */
    private static void checkSuitIntAtLore(Player player, List<String> loreList, HashMap<String, Integer> armorSuitMap) {
        for (String lore : loreList) {
            if (lore.startsWith(suit)) {
                // The suit name is the line with the suit prefix removed and colour codes
                // stripped, so coloured and plain names count together.
                String key = ChatColor.stripColor(lore.replace(suit, ""));
                if (armorSuitMap.containsKey(key)) {
                    armorSuitMap.put(key, armorSuitMap.get(key) + 1);
                } else {
                    armorSuitMap.put(key, 1);
                }
            } else if (lore.startsWith(increaseLimitL)) {
                // Limit lines split on ">": the tag is s[0] without the prefix and the amount is
                // read from s[1], then added to the tag's running total.
                String[] s = lore.split(">");

                HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.getOrDefault(player, new HashMap<>());
                String tag = s[0].replace(increaseLimitL, "");

                int i = (int) BAGetHasUtil.getHas(s[1]);
                int a = limitMap.getOrDefault(tag, 0) + i;

                limitMap.put(tag, a);

                // increaseLimitMap is keyed by the Player object, whereas increaseMap is keyed by
                // name.
                BigAttribute.increaseLimitMap.put(player, limitMap);


            }
        }
    }

    /**
     * Parses one item's lore into all three categories; items whose display name contains the
     * damageItem marker contribute nothing.
     */
    @SuppressWarnings("all")
    public static void addItemToAtr(ItemStack stack, Atr atr) {
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();


            if (meta.hasDisplayName() && meta.getDisplayName().contains(damageItem)) {
                return;
            }
            if (!meta.hasLore()) {
                return;
            }
            List<String> loreList = meta.getLore();
            HashMap<String, AttackAtr> aatr = atr.getAtkMap();
            HashMap<String, DamageAtr> datr = atr.getDmgMap();
            HashMap<String, TaskAtr> tatr = atr.getTskMap();

            addLoreToAttack(loreList, aatr);
            addLoreToDamage(loreList, datr);
            addLoreToTask(loreList, tatr);

            atr.setAtkMap(aatr);
            atr.setDmgMap(datr);
            atr.setTskMap(tatr);
        }
    }

    /**
     * Like addItemToAtr but only fills the defence map.
     */
    public static void addItemToDamage(ItemStack stack, Atr atr) {
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();


            if (meta.hasDisplayName() && meta.getDisplayName().contains(damageItem)) {
                return;
            }
            if (!meta.hasLore()) {
                return;
            }
            HashMap<String, DamageAtr> atrMap = atr.getDmgMap();
            addLoreToDamage(meta.getLore(), atrMap);
            atr.setDmgMap(atrMap);
        }
    }

    /**
     * Like addItemToAtr but only fills the task map.
     */
    public static void addItemToTask(ItemStack stack, Atr atr) {
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();


            if (meta.hasDisplayName() && meta.getDisplayName().contains(damageItem)) {
                return;
            }
            if (!meta.hasLore()) {
                return;
            }
            HashMap<String, TaskAtr> atrMap = atr.getTskMap();
            addLoreToTask(meta.getLore(), atrMap);
            atr.setTskMap(atrMap);
        }
    }


    /**
     * Parses each lore line into a bucket title and adds at most one attack stat to that bucket;
     * lines containing the paranoia marker are ignored.
     */
    public static void addLoreToAttack(List<String> loreList, HashMap<String, AttackAtr> atrMap) {
        for (String lore : loreList) {
            if (lore.contains(paranoia)) {
                continue;
            }
            String title = "none";
            if (lore.contains(onTypeL)) {
                // Only the text before the first "-" names the type; everything after the onType
                // marker in that part becomes the bucket suffix.
                String[] leSp = lore.split("-");
                String thisType = leSp[0].split(onTypeL)[1];
                title = "ontype" + thisType;
            } else if (lore.contains(onUnsafeL)) {
                title = "unsafe";
            } else if (lore.contains(onHealthL)) {
                // The health line is "threshold-stat": the number comes from the part before "-",
                // and lore is replaced by the part after it so the stat below is read without the
                // threshold.
                String[] leSp = lore.split("-");
                int now = (int) BAGetHasUtil.getHas(leSp[0]);
                if (leSp[0].contains("<")) {
                    title = "onhealth<" + now;
                } else {
                    title = "onhealth>" + now;
                }
                lore = leSp[1];
            } else if (lore.contains(onIncrease)) {
                // Builds "onincrease>tag>need" from a line split on ">", where the tag follows the
                // onIncrease marker in part 0 and need is read from part 1; getMapToAttack splits
                // this key the same way.
                title = "onincrease>";
                String[] leSp = lore.split(">");
                int need = (int) BAGetHasUtil.getHas(leSp[1]);

                String tag = leSp[0].split(onIncrease)[1];
                title += tag + ">" + need;

            }

            // The bucket is cloned and the clone is put back, so the previously stored AttackAtr
            // object is replaced rather than changed.
            AttackAtr aatr = atrMap.getOrDefault(title, new AttackAtr()).newClone();
            //读取伤害属性
            if (lore.contains(damageL)) {
                aatr.damageSum += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(mobDamageL)) {
                aatr.mobDamageSum += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(armorBreak)) {
                aatr.breaker += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(dodgeBreaker)) {
                aatr.noDodge += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(blockBreakerL)) {
                aatr.noBlock += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(sumL)) {
                aatr.damageLevel += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(lifeStealL)) {
                aatr.heal += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(critL)) {
                aatr.crit += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(critDamageL)) {
                aatr.critDamage += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(finalDamageL)) {
                aatr.finalDamage += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(increaseAddL)) {
                // Format is marker+alias>tag>amount; the alias is translated through
                // increaseEvents and unknown aliases drop the line, otherwise the amount is summed
                // into increaseAddMap under the event and tag.
                String[] s = lore.split(">");
                String event = s[0].replace(increaseAddL, "");
                boolean isOk = false;
                if (BigAttribute.increaseEvents.containsKey(event)) {
                    event = BigAttribute.increaseEvents.get(event);
                    isOk = true;
                }

                if (isOk) {
                    int i = (int) BAGetHasUtil.getHas(s[2]);

                    HashMap<String, Integer> bMap = aatr.increaseAddMap.getOrDefault(event, new HashMap<>());
                    int a = bMap.getOrDefault(s[1], 0) + i;

                    bMap.put(s[1], a);
                    aatr.increaseAddMap.put(event, bMap);
                }
            } else if (lore.contains(trueDamage)) {
                // A true-damage line that also contains "百分比" goes to finalTrueDamage instead of
                // trueDamage.
                if (lore.contains("百分比")) {
                    aatr.finalTrueDamage += BAGetHasUtil.getHas(lore);
                } else {
                    aatr.trueDamage += BAGetHasUtil.getHas(lore);
                }
            } else if (lore.contains(finalTrueDamageL)) {
                aatr.finalTrueDamage += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(sumMobDamageL)) {
                aatr.mobDamageLevel += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(weakenL)) {
                aatr.weaken += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(AOER)) {
                // The area values are assigned, not summed, so the last matching line wins.
                aatr.aoer = (int) BAGetHasUtil.getHas(lore);
            } else if (lore.contains(AOED)) {
                aatr.aoed = BAGetHasUtil.getHas(lore);
            }

            atrMap.put(title, aatr);

        }
    }

    /**
     * Same title parsing as addLoreToAttack, but the type is the first "-" part with the marker
     * removed, so any text before the marker stays in the title.
     */
    public static void addLoreToDamage(List<String> loreList, HashMap<String, DamageAtr> atrMap) {
        for (String lore : loreList) {
            if (lore.contains(paranoia)) {
                continue;
            }
            String title = "none";
            if (lore.contains(onTypeL)) {
                String[] leSp = lore.split("-");
                String thisType = leSp[0].replace(onTypeL, "");
                title = "ontype" + thisType;
            } else if (lore.contains(onUnsafeL)) {
                title = "unsafe";
            } else if (lore.contains(onHealthL)) {
                String[] leSp = lore.split("-");
                int now = (int) BAGetHasUtil.getHas(leSp[0]);
                if (leSp[0].contains("<")) {
                    title = "onhealth<" + now;
                } else {
                    title = "onhealth>" + now;
                }
                lore = leSp[1];
            } else if (lore.contains(onIncrease)) {
                title = "onincrease>";
                String[] leSp = lore.split(">");
                int need = (int) BAGetHasUtil.getHas(leSp[1]);

                String tag = leSp[0].replace(onIncrease, "");
                title += tag + ">" + need;
            }

            // The stored DamageAtr is changed in place; the put below is what stores a newly
            // created bucket.
            DamageAtr datr = atrMap.getOrDefault(title, new DamageAtr());


            if (lore.contains(armorL)) {
                datr.armor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(mobArmourL)) {
                datr.mobArmor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(dodgeL)) {
                datr.dodge += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(blockL)) {
                datr.block += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(critBreakerL)) {
                datr.critBreaker += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(injuryL)) {
                datr.injury += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(critArmorL)) {
                datr.critArmor += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(trueArmorL)) {
                datr.trueArmor += BAGetHasUtil.getHas(lore);
            }

            atrMap.put(title, datr);
        }
    }


    /**
     * Same title parsing as addLoreToDamage, filling task values such as buffs, speed and health.
     */
    private static void addLoreToTask(List<String> loreList, HashMap<String, TaskAtr> atrMap) {
        for (String lore : loreList) {
            if (lore.contains(paranoia)) {
                continue;
            }
            String title = "none";
            if (lore.contains(onTypeL)) {
                String[] leSp = lore.split("-");
                String thisType = leSp[0].replace(onTypeL, "");
                title = "ontype" + thisType;
            } else if (lore.contains(onUnsafeL)) {
                title = "unsafe";
            } else if (lore.contains(onHealthL)) {
                String[] leSp = lore.split("-");
                int now = (int) BAGetHasUtil.getHas(leSp[0]);
                if (leSp[0].contains("<")) {
                    title = "onhealth<" + now;
                } else {
                    title = "onhealth>" + now;
                }
                lore = leSp[1];
            } else if (lore.contains(onIncrease)) {
                title = "onincrease>";
                String[] leSp = lore.split(">");
                int need = (int) BAGetHasUtil.getHas(leSp[1]);

                String tag = leSp[0].replace(onIncrease, "");
                title += tag + ">" + need;
            }

            TaskAtr tatr = atrMap.getOrDefault(title, new TaskAtr());


            if (lore.contains(buffL)) {

                // Every buff name found on the line is added, but only one level per line, so
                // playerBuffList and levels can differ in length.
                List<String> getBuffList = getBuff(lore);
                tatr.playerBuffList.addAll(getBuffList);
                tatr.levels.add((int) BAGetHasUtil.getHas(lore));
            } else if (lore.contains(speedL)) {
                tatr.speed += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(healthL)) {
                tatr.health += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(healthHealL)) {
                tatr.healthHeal += BAGetHasUtil.getHas(lore);
            } else if (lore.contains(finalHealthL)) {
                tatr.finalHealth += BAGetHasUtil.getHas(lore);
            }

            atrMap.put(title, tatr);
        }
    }

    /**
     * Returns each name from buffNameList that occurs in the line, in list order; empty when none
     * match.
     */
    private static List<String> getBuff(String lore) {
        List<String> buffNames = new ArrayList<>();
        for (String name : BigAttribute.buffNameList) {
            if (lore.contains(name)) {
                buffNames.add(name);
            }
        }
        return buffNames;
    }
}
