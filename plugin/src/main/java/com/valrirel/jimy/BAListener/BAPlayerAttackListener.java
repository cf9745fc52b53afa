/*
 * Handles player melee in two paths. A left click in the air with an item whose lore carries the
 * attack-range marker (value above 1) steps a ray forward and hits the first living entity near
 * it. Every entity damage event caused directly by a player is recomputed from attribute lore on
 * the held item, the armour, the suit and each registered supplier. That calculation applies
 * healing, crit reduced by the target's crit armour, damage level, percent-of-max-health and true
 * damage, a mob bonus, AOE splash and an attack-speed cooldown entry. State is shared through
 * BigAttribute's sets and maps and through BADamageListener's noDamageList.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;
import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAUtils.BAGetArmourAttributeUtil;
import com.valrirel.jimy.BAUtils.BAGetHasUtil;
import com.valrirel.jimy.BAUtils.BAGetSuitAttributeUtil;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class BAPlayerAttackListener implements Listener {

    /**
     * Holds the same list reference as BADamageListener.noDamageList, so AOE marks added here are
     * seen by both listeners.
     */
    public static List<Entity> noDamageList = BADamageListener.noDamageList;

    @EventHandler
    public void onAttackDamage(PlayerInteractEvent event) {
        Action ac = event.getAction();
        if (ac == Action.LEFT_CLICK_AIR) {
            Player player = event.getPlayer();
            ItemStack stack = player.getItemInHand();
            // Only clicks into air count, and only while the player has no attackSpeedMap entry,
            // which onPlayerAttack adds after each hit.
            if (!BigAttribute.attackSpeedMap.containsKey(player)) {
                // The player leaves noDmgSet during interactDamage so that the damage event it
                // raises is not cancelled by the range check in onPlayerAttack, then rejoins it.
                BigAttribute.noDmgSet.remove(player);
                int range = checkItemAttackRange(stack);
                if (range > 1) {
                    // Ray length is the lore range plus 4, so range 3 collects entities in a
                    // 7-block box and tests 6 points.
                    interactDamage(player, range + 4);
                }
                BigAttribute.noDmgSet.add(player);
            }
        }
    }

    /**
     * Returns the number from the first lore line containing attackRangeL, truncated to int, or 0
     * when there is no item, meta, lore or matching line.
     */
    private static int checkItemAttackRange(ItemStack stack) {
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();
            if (!meta.hasLore()) {
                return 0;
            }
            for (String lore : meta.getLore()) {
                if (lore.contains(BigAttribute.attackRangeL)) {
                    return (int) BAGetHasUtil.getHas(lore);
                }
            }
            return 0;
        }
        return 0;
    }


    public static void interactDamage(Player player, int range) {
        List<Entity> ents = player.getNearbyEntities(range, range, range);
        List<LivingEntity> livs = new ArrayList<>();
        for (Entity ent : ents) {
            if (ent instanceof LivingEntity) {
                livs.add((LivingEntity) ent);
            }
        }
        Location loc = player.getEyeLocation();
        // Step of 2 forward with a vertical part of -pitch * 0.03, so looking up at pitch -30
        // climbs 0.9 per step.
        Vector v = new Vector(2, (0 - loc.getPitch()) * 0.03, 0);
        Vector direction = player.getLocation().getDirection();
        Vector vc = rotateXZ(v, direction);
        // Walks the eye location forward range - 1 times; Location.add changes loc itself. The
        // first listed entity inside the isInLoc box at any point is hit and the method returns,
        // so at most one entity is hit.
        for (int i = 1; i < range; i++) {
            for (LivingEntity lic : livs) {
                if (isInLoc(loc, lic.getLocation())) {
                    // Zero no-damage ticks let the hit land on a recently damaged entity. The 1
                    // damage is a base only, because onPlayerAttack overwrites the event damage.
                    lic.setNoDamageTicks(0);
                    lic.damage(1, player);
                    lic.setNoDamageTicks(12);
                    return;
                }
            }
            loc.add(vc);
        }
    }

    /**
     * True when the block indexes differ by at most 1 in x and z and by at most 2 in y, a 3x5x3
     * block region around loc2.
     */
    private static boolean isInLoc(Location loc1, Location loc2) {
        int x1 = loc1.getBlockX() - loc2.getBlockX();
        int z1 = loc1.getBlockZ() - loc2.getBlockZ();
        int y1 = loc1.getBlockY() - loc2.getBlockY();
        if (y1 < 0) y1 = 0 - y1;
        if (x1 < 0) x1 = 0 - x1;
        if (z1 < 0) z1 = 0 - z1;
        return x1 <= 1 && z1 <= 1 && y1 <= 2;
    }

    /**
     * Rotates origin in the horizontal plane, using direction's x and z as cosine and sine and
     * keeping y. Because getDirection also carries pitch, the horizontal step shrinks with
     * cos(pitch): 2 blocks when level, about 1 at pitch 60.
     */
    private static Vector rotateXZ(Vector origin, Vector direction) {
        double x = origin.getX() * direction.getX() - origin.getZ() * direction.getZ();
        double y = origin.getY();
        double z = origin.getX() * direction.getZ() + origin.getZ() * direction.getX();
        return new Vector(x, y, z);
    }

    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent event) {//伤害计算
        if (event.isCancelled()) return;
        Entity entity = event.getEntity();
        if (noDamageList.contains(entity)) return;//跳过AOE造成的伤害
        Entity damager = event.getDamager();
        AttackAtr atr = new AttackAtr();
        Player player = null;
        if (damager instanceof Player) player = (Player) event.getDamager();
        // Damage whose direct damager is not a Player, such as a projectile or a mob, passes
        // through unchanged.
        if (player != null) {
            // A normal melee hit with a ranged item is cancelled. Such items deal damage only
            // through interactDamage, which removes the player from noDmgSet first.
            if (BigAttribute.noDmgSet.contains(player)) {
                ItemStack ahStack = player.getItemInHand();
                int range = checkItemAttackRange(ahStack);
                if (range > 1) {
                    event.setCancelled(true);
                    return;
                }
            }
            // Any damageMap entry for the attacker blocks the hit entirely.
            if (BigAttribute.damageMap.containsKey(player)) {
                event.setCancelled(true);
                return;
            }
            ItemStack stack = player.getItemInHand();
            if (!(entity instanceof Player)) {
                atr.setMob(true);
            }
            int critArmor = 0;
            // Everything accumulates into one AttackAtr: the held item (including its AOE lore),
            // the four armour slots, then suit bonuses and each supplier's attack lines.
            BAGetArmourAttributeUtil.checkItem(stack, atr);
            BAGetArmourAttributeUtil.checkItemAOE(stack, atr);
            stack = player.getInventory().getHelmet();
            BAGetArmourAttributeUtil.checkItem(stack, atr);
            stack = player.getInventory().getChestplate();
            BAGetArmourAttributeUtil.checkItem(stack, atr);
            stack = player.getInventory().getLeggings();
            BAGetArmourAttributeUtil.checkItem(stack, atr);
            stack = player.getInventory().getBoots();
            BAGetArmourAttributeUtil.checkItem(stack, atr);
            //套装与接口
            BAGetSuitAttributeUtil.checkSuit(atr, player);
            HashMap<String, AttributeSupplier> managers = AttributeSupplierManager.getAtrManager();
            for (String pluginName : managers.keySet()) {
                AttributeSupplier supplier = managers.get(pluginName);
                // Each supplier is guarded separately, so one that throws only logs a line and the
                // rest still contribute.
                try {
                    BAGetArmourAttributeUtil.checkLore(supplier.getAttackAtr(player), atr);
                } catch (Throwable e) {
                    System.out.println("[" + pluginName + "]Check Attack Atr Error!");
                }
            }
            atr.formatAtr();//格式化
            double heal = atr.getHeal();//获取治疗
            if (heal > 0) {
                double pHealth = player.getHealth();
                double maxHealth = player.getMaxHealth();
                if (pHealth > 0) {
                    // Healing from a hit with a held item is gated by healCdMap and then sets a
                    // value of 5. Bare-handed hits heal without that check. In both cases health
                    // is capped at the maximum.
                    if (player.getItemInHand() != null && player.getItemInHand().getType() != Material.AIR) {
                        if (!BigAttribute.healCdMap.containsKey(player)) {
                            if (pHealth + heal >= maxHealth) {
                                player.setHealth(maxHealth);
                            } else {
                                player.setHealth(pHealth + heal);
                            }
                            BigAttribute.healCdMap.put(player, 5);//冷却
                        }
                    } else {
                        if (pHealth + heal >= maxHealth) {
                            player.setHealth(maxHealth);
                        } else {
                            player.setHealth(pHealth + heal);
                        }
                    }
                }
            }
            //伤害累计
            int random = (int) (Math.random() * 101);//爆率
            double damageSum = atr.getDamageSum();
            double damageLevel = atr.getDamageLevel();
            double sumMobDamageLevel = atr.getMobDamageLevel();
            double finalDamage = atr.getFinalDamage();
            double finalTrueDamage = atr.getFinalTrueDamage();
            boolean isCrit = false;
            double atCrit = atr.getCrit();
            double atCritDamage = atr.getCritDamage();
            // Crit armour is summed from the target player's four armour pieces and capped at
            // critArmorX when that cap is positive; mobs have none.
            if (entity instanceof Player) {
                Player ePlayer = (Player) entity;
                PlayerInventory pInve = ePlayer.getInventory();
                ItemStack aStack = pInve.getHelmet();
                critArmor += BAGetArmourAttributeUtil.checkItemCritArmor(aStack);
                aStack = pInve.getChestplate();
                critArmor += BAGetArmourAttributeUtil.checkItemCritArmor(aStack);
                aStack = pInve.getLeggings();
                critArmor += BAGetArmourAttributeUtil.checkItemCritArmor(aStack);
                aStack = pInve.getBoots();
                critArmor += BAGetArmourAttributeUtil.checkItemCritArmor(aStack);
                if (BigAttribute.critArmorX > 0 && critArmor > BigAttribute.critArmorX) {
                    critArmor = BigAttribute.critArmorX;
                }
            }
            // For example, 50 crit damage against 20 crit armour adds 30% on a crit.
            atCritDamage = atCritDamage - critArmor;//爆伤
            if (atCritDamage < 0) {
                atCritDamage = 0;
            }
            // random is 0 to 100 inclusive and a crit needs random > 0. Crit chance 30 therefore
            // succeeds on 30 of 101 values, and 100 or more succeeds on every value except 0.
            if (random > 0 && atCrit >= random) {//暴击判定
                damageSum = damageSum + (damageSum * atCritDamage) / 100;
                isCrit = true;
            }
            // The level applies to the post-crit sum: base 10 with 30 crit damage and level 20
            // gives 13, then 15.6.
            damageSum = damageSum + (damageSum * damageLevel) / 100;
            // Sums under 1, negatives included, become 1.3.
            if (damageSum < 1) damageSum = 1.3D;//最低伤害
            if (entity instanceof Damageable) {
                Damageable dmgE = (Damageable) entity;
                double dmgEMaxHealth = dmgE.getMaxHealth();
                // finalDamage is a percent of the target's max health, capped at mobFinalLimit for
                // non-players; 5 on a 200-health mob adds 10 unless the limit is lower.
                if (finalDamage > 0) {
                    double finalDamageSum = (dmgEMaxHealth * finalDamage) / 100;
                    if (!(entity instanceof Player)) {
                        if (finalDamageSum >= BigAttribute.mobFinalLimit) {
                            finalDamageSum = BigAttribute.mobFinalLimit;
                        }
                    }
                    damageSum += finalDamageSum;
                }
                // True damage bypasses the event and lowers health directly, except in worlds
                // listed in noTrueDamageWorlds.
                if (!event.isCancelled() && !BigAttribute.noTrueDamageWorlds.contains(player.getWorld().getName())) {//真实伤害
                    double trueD = atr.getTrueDamage();
                    double thisTrueDamage = (dmgEMaxHealth * finalTrueDamage) / 100;
                    if (!(entity instanceof Player)) {
                        if (thisTrueDamage >= BigAttribute.mobFinalLimit)
                            thisTrueDamage = BigAttribute.mobFinalLimit;
                    }
                    thisTrueDamage = thisTrueDamage + trueD;
                    // When the true damage would be lethal, health is left at 0.001 and 100 is
                    // added to the event damage, so the kill comes from the event rather than from
                    // setHealth.
                    if (dmgE.getHealth() <= thisTrueDamage) {
                        dmgE.setHealth(0.001);
                        damageSum += 100;
                    } else {
                        dmgE.setHealth(dmgE.getHealth() - thisTrueDamage);
                    }
                }
                // Applied after final and true damage handling, so the mob bonus also scales the
                // added max-health part.
                if (!(dmgE instanceof Player)) {
                    damageSum += (damageSum * sumMobDamageLevel) / 100;//怪物伤害加成
                }
            }
            // The computed sum replaces the event's damage outright.
            event.setDamage(damageSum);//设置伤害
            if (isCrit) {
                player.sendMessage(BigAttribute.critMessage.replaceAll("<number>", (int) damageSum + ""));
            }
            ///===AOE===
            int aoer = atr.getAoer();
            double aoed = atr.getAoed();
            if (aoer > 0 && aoed > 0) {
                // getNearbyEntities leaves out the target itself, and the attacker is skipped.
                // Every other living entity takes aoed percent of damageSum, so 20 damage at aoed
                // 50 splashes 10.
                List<Entity> entityList = entity.getNearbyEntities(aoer, aoer, aoer);
                for (Entity ent : entityList) {
                    if (ent == player) continue;
                    if (ent instanceof LivingEntity) {//范围AOE处理
                        // Marked before damage() so that the nested damage event returns at the
                        // noDamageList check instead of being recomputed and splashing again, then
                        // unmarked.
                        noDamageList.add(ent);//标记AOE目标
                        LivingEntity dgb = (LivingEntity) ent;
                        dgb.setNoDamageTicks(0);
                        dgb.damage(damageSum * aoed / 100, player);
                        dgb.setNoDamageTicks(13);
                        noDamageList.remove(ent);
                    }
                }
            }
            // Cooldown value is 12 - 7 * speed / 100, truncated, with a minimum of 1. Speed 50
            // gives 8.5, stored as 8; speed 200 gives -2, stored as 1.
            if (!BigAttribute.attackSpeedMap.containsKey(player)) {
                double has = 0 - (atr.getAttackSpeed() / 100D);
                has = 12 + 7 * has;
                if (has <= 0) has = 1;
                BigAttribute.attackSpeedMap.put(player, (int) has);
            }
        }
    }
}
