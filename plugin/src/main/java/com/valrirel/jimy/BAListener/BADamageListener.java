/*
 * Turns entity-versus-entity hits into attribute-driven damage in two passes over the same event.
 * onEntityAttack runs at LOW priority and builds the attacker's outgoing damage from their
 * AttackAtr: lifesteal, damage scaled by the victim's max health, true damage, mob bonuses, crits,
 * weakness and an area splash. onEntityDamage runs later at MONITOR and applies the victim
 * player's DamageAtr: dodge, block, armor and reflected injury. Both passes share static state in
 * BigAttribute, chiefly increaseMap, where each triggered effect adds capped counters per player
 * name. noDamageList is shared with the splash step so that nested hits are not recomputed.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.ADAPI;
import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BAManager.PlayerAtr;
import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.BAUtils.BAGetBulltShooterUtil;
import com.valrirel.jimy.BAUtils.BAGetType;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BADamageListener
  implements Listener
{
  /**
   * Entities currently being hit by the splash loop at the end of onEntityAttack; while an entity
   * is listed, damage events for it return at once.
   */
  public static List<Entity> noDamageList = new ArrayList<>();

  @EventHandler(priority=EventPriority.LOW)
  public void onEntityAttack(EntityDamageByEntityEvent event)
  {
    if (event.isCancelled()) return;
    Entity entity = event.getEntity();
    // Clearing the dragon's invulnerability ticks lets it take every hit, instead of ignoring hits
    // that land inside its damage cooldown.
    if ((entity instanceof EnderDragon)) {
      EnderDragon ed = (EnderDragon)entity;
      ed.setNoDamageTicks(0);
      ed.setMaximumNoDamageTicks(0);
    }

    if (noDamageList.contains(entity)) {
      return;
    }
    // Stays null for damagers that are neither players nor bullets, and the check below then ends
    // the handler with the damage unchanged.
    Player playerD = null;
    Entity damager = event.getDamager();
    // Bullet entities are resolved to the player who fired them
    if (damager.toString().startsWith("mw")) {
      playerD = BAGetBulltShooterUtil.getBulletShooter(damager);
    }
    else if ((damager instanceof Player)) {
      playerD = (Player)event.getDamager();
      ItemStack phStack = playerD.getItemInHand();
      if (phStack != null) {
        int phStackId = phStack.getTypeId();
        // A melee hit from a player holding an item whose id is in gunList is cancelled, unless
        // that player is in avoidSet.
        if ((BigAttribute.gunList.contains(phStackId)) && (!BigAttribute.avoidSet.contains(playerD)))
        {
          event.setCancelled(true);
          return;
        }
      }
    }
    if (playerD == null) {
      return;
    }
    // A player already in damageMap has every hit cancelled. The lore check below puts the
    // attacker in that map with value 1 when a lore line contains both typeL and banTypeL, so the
    // ban applies from the next hit on.
    if (BigAttribute.damageMap.containsKey(playerD)) {
      event.setCancelled(true);
      return;
    }
    ItemStack stack = playerD.getItemInHand();
    if ((stack != null) && (stack.hasItemMeta())) {
      ItemMeta meta = stack.getItemMeta();
      if (meta.hasLore()) {
        List<String> thLores = meta.getLore();
        for (String thLore : thLores) {
          if ((thLore.contains(BigAttribute.typeL)) && (thLore.contains(BigAttribute.banTypeL)))
            BigAttribute.damageMap.put(playerD, 1);
        }
      }
    }
    // Inside radius 60 of ADAPI's location the attribute system is skipped, and the damage becomes
    // whatever BAGetType.getType returns for the player.
    if (BigAttribute.adapi != null) {
      Location aLoc = ADAPI.getaLoc();
      if (aLoc != null) {
        boolean isInLoc = ADAPI.isInLoc(aLoc, playerD.getLocation(), 60);
        if (isInLoc) {
          event.setDamage(BAGetType.getType(playerD));
          return;
        }
      }
    }
    boolean isMob = false;
    if (!(entity instanceof Player)) {
      isMob = true;
    }
    int critArmor = 0;
    String onType = BAGetType.getType(playerD.getItemInHand());
    PlayerAtr playerAtr = BAAtrUtil.getMapTo(playerD);
    AttackAtr aatr = playerAtr.aatr;

    String pName = playerD.getName();

    double heal = aatr.heal;
    // For names in noHealSet the lifesteal value is negated, so a positive heal no longer passes
    // the heal check below.
    if (BigAttribute.noHealSet.contains(pName)) heal = 0.0D - heal;
    // Counter update, repeated for each trigger. Each tag in the trigger's map adds its amount to
    // the player's counter, capped at the limit from increaseLimitMap, and a missing limit counts
    // as 0. For example, counter 3 plus 2 with limit 4 gives 4. Counters are keyed by name but
    // limits by Player. Without a limit map the counters stay as they were but are still stored.
    if (aatr.increaseAddMap.containsKey("damage")) {
      HashMap<String, Integer> tagMap = aatr.increaseAddMap.get("damage");
      HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
      if (BigAttribute.increaseLimitMap.containsKey(playerD)) {
        for (String tag : tagMap.keySet()) {
          HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(playerD);
          int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
          int m = limitMap.getOrDefault(tag, 0);
          if (i > m) i = m;
          playerTags.put(tag, i);
        }
      }
      BigAttribute.increaseMap.put(pName, playerTags);
    }
    if (heal > 0.0D) {
      double pHealth = playerD.getHealth();
      double maxHealth = playerD.getMaxHealth();
      if (pHealth > 0.0D) {
        // Bare-handed hits heal every time. With an item, guns never heal, and other items heal
        // only when the player has no healCdMap entry, after which the entry is set to 5.
        if ((stack == null) || (stack.getType() == Material.AIR)) {
          double newHealth = Math.min(pHealth + heal, maxHealth);
          if (newHealth < 0.0D) return;
          playerD.setHealth(newHealth);
        } else if ((!BigAttribute.gunList.contains(stack.getTypeId())) && (!BigAttribute.healCdMap.containsKey(playerD))) {
          double newHealth = Math.min(pHealth + heal, maxHealth);
          if (newHealth < 0.0D) return;
          playerD.setHealth(newHealth);
          BigAttribute.healCdMap.put(playerD, 5);
        }
      }

    }

    // Rolls run from 0 to 100 inclusive and a roll of 0 never counts, so a chance value c succeeds
    // for rolls 1 through c.
    int random = (int)(Math.random() * 101.0D);
    boolean isCrit = false;
    int trueArmor = 0;
    double crit = aatr.crit;
    Player ePlayer;
    if ((entity instanceof Player)) {
      ePlayer = (Player)entity;
      PlayerAtr ePlayerAtr = BAAtrUtil.getMapTo(ePlayer);
      DamageAtr datr = ePlayerAtr.datr;
      // Against a player victim, critBreaker removes a percentage of crit and the result is capped
      // at 60. For example, crit 80 with critBreaker 25 gives 60.
      crit -= crit * datr.critBreaker / 100.0D;
      if (crit > 60.0D) {
        crit = 60.0D;
      }

      int weakRandom = (int)(Math.random() * 101.0D);
      // weaken is a percent chance to put the victim in weakMap with value 8. Any attacker found
      // in weakMap later deals 40% less damage.
      if ((weakRandom > 0) && (weakRandom <= aatr.weaken)) {
        BigAttribute.weakMap.put(ePlayer, 8);
        ePlayer.sendMessage(BigAttribute.weakMessage);
        if (aatr.increaseAddMap.containsKey("weak")) {
          HashMap<String, Integer> tagMap = aatr.increaseAddMap.get("weak");
          HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
          if (BigAttribute.increaseLimitMap.containsKey(playerD)) {
            for (String tag : tagMap.keySet()) {
              HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(playerD);
              int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
              int m = limitMap.getOrDefault(tag, 0);
              if (i > m) i = m;
              playerTags.put(tag, i);
            }
          }
          BigAttribute.increaseMap.put(pName, playerTags);
        }
      }

      critArmor = datr.critArmor;
      trueArmor = datr.trueArmor;
    }

    // Flat attribute damage is added to the damage the event already carries.
    double damageSum = aatr.damageSum + event.getDamage();

    if ((entity instanceof Damageable)) {
      Damageable dmgE = (Damageable)entity;
      double dmgEMaxHealth = dmgE.getMaxHealth();

      // finalDamage is a percent of the victim's max health, scaled by 0.75 and capped at 250
      // against mobs. Max health 200 with finalDamage 10 adds 15.
      if (aatr.finalDamage > 0.0D) {
        double finalDamageSum = dmgEMaxHealth * aatr.finalDamage / 100.0D;
        finalDamageSum *= 0.75D;
        if ((isMob) && (finalDamageSum >= 250.0D)) finalDamageSum = 250.0D;
        damageSum += finalDamageSum;
      }

      // True damage is taken straight from health, outside the event's damage, and is skipped in
      // the world named hub. If it would kill, health drops to 0.001 and 100 is added to the
      // event's damage, so the hit itself finishes the target.
      if ((!event.isCancelled()) && (!playerD.getWorld().getName().equalsIgnoreCase("hub"))) {
        double trueD = aatr.trueDamage;
        // When the held item's type string contains this character, flat true damage is fixed at
        // 1.3 instead of aatr.trueDamage.
        if (onType.contains("弹")) trueD = 1.3D;
        double thisTrueDamage = dmgEMaxHealth * aatr.finalTrueDamage / 100.0D;
        thisTrueDamage *= 0.75D;
        if ((isMob) && (thisTrueDamage >= 250.0D)) thisTrueDamage = 250.0D;
        thisTrueDamage += trueD;
        // trueArmor is only set for a player victim, so mobs take full true damage.
        thisTrueDamage -= thisTrueDamage * trueArmor / 100.0D;
        if (dmgE.getHealth() <= thisTrueDamage) {
          dmgE.setHealth(0.001D);
          damageSum += 100.0D;
        } else {
          dmgE.setHealth(dmgE.getHealth() - thisTrueDamage);
        }
      }
      // Mob bonuses apply in order: flat mobDamageSum first, then mobDamageLevel as a percent of
      // the running total.
      if (isMob) {
        damageSum += aatr.mobDamageSum;
        damageSum += damageSum * aatr.mobDamageLevel / 100.0D;
      }
    }

    if ((random > 0) && (crit >= random)) {
      // critDamage minus the victim's critArmor is truncated to an int percent. Damage 20 with
      // critDamage 50 and critArmor 10 becomes 28.
      int critDamage = (int)(aatr.critDamage - critArmor);
      damageSum += damageSum * critDamage / 100.0D;
      isCrit = true;
      if (aatr.increaseAddMap.containsKey("crit")) {
        HashMap<String, Integer> tagMap = aatr.increaseAddMap.get("crit");
        HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
        if (BigAttribute.increaseLimitMap.containsKey(playerD)) {
          for (String tag : tagMap.keySet()) {
            HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(playerD);
            int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
            int m = limitMap.getOrDefault(tag, 0);
            if (i > m) i = m;
            playerTags.put(tag, i);
          }
        }
        BigAttribute.increaseMap.put(pName, playerTags);
      }
    }
    // Order matters: the damageLevel percent, then a floor of 1.3, then the 40% weakness cut, so a
    // weakened attacker can deal as little as 0.78.
    damageSum += damageSum * aatr.damageLevel / 100.0D;
    if (damageSum < 1.3D) damageSum = 1.3D;
    if (BigAttribute.weakMap.containsKey(playerD)) damageSum -= damageSum * 40.0D / 100.0D;
    event.setDamage(damageSum);

    if (isCrit) {
      playerD.sendMessage(BigAttribute.critMessage.replaceAll("<number>", (int)damageSum + ""));
    }

    int aoer = aatr.aoer;
    double aoed = aatr.aoed;
    // Splash needs a positive radius and percent. The radius is capped at 10, and attackers in
    // avoidSet never splash.
    if ((event.isCancelled()) || (aoer <= 0) || (aoed <= 0.0D)) return;
    if (aoer > 10) aoer = 10;
    if (BigAttribute.avoidSet.contains(playerD)) return;
    List<Entity> entityList = entity.getNearbyEntities(aoer, aoer, aoer);
    for (Entity ent : entityList) {
      if (ent == playerD) continue;
      if ((ent instanceof LivingEntity)) {
        // damage(…, playerD) raises a new damage event for ent, and its noDamageList entry makes
        // onEntityAttack return early for it. Zeroing no-damage ticks first lets the splash land
        // even if ent was just hit. Setting 15 afterwards gives a short invulnerability. Damage 40
        // with aoed 25 splashes 10.
        noDamageList.add(ent);
        LivingEntity dgb = (LivingEntity)ent;
        dgb.setNoDamageTicks(0);
        dgb.damage(damageSum * aoed / 100.0D, playerD);
        dgb.setNoDamageTicks(15);
        noDamageList.remove(ent);
      }
    }
  }

  /**
   * MONITOR runs after the LOW handler, so the damage seen here already includes the attacker's
   * bonuses.
   */
  @EventHandler(priority=EventPriority.MONITOR)
  public void onEntityDamage(EntityDamageByEntityEvent event) {
    if (event.isCancelled()) return;
    Entity entity = event.getEntity();
    if (!(entity instanceof Player)) {
      return;
    }
    Entity damager = event.getDamager();
    Player player = (Player)entity;
    String pName = player.getName();
    // In the world named world, a zombie hit on a player also removes 15% of current health
    // directly, leaves the event's own damage unchanged and skips everything below. When health is
    // not above that 15%, the event damage is set huge instead.
    if ((player.getWorld().getName().equalsIgnoreCase("world")) && ((damager instanceof Zombie)) && (!event.isCancelled())) {
      double pHealth = player.getHealth();
      double dmg = pHealth * 0.15D;
      if (pHealth > dmg) player.setHealth(pHealth - dmg); else
        event.setDamage(999999999.0D);
      return;
    }
    double damageSum = event.getDamage();
    boolean isMob = false;
    Player damagerPlayer;
    if (damager.toString().startsWith("mw")) {
      damagerPlayer = BAGetBulltShooterUtil.getBulletShooter(damager);
    }
    else if ((damager instanceof Player)) {
      damagerPlayer = (Player)event.getDamager();
    } else {
      damagerPlayer = null;
      isMob = true;
    }

    // Inside radius 60 of ADAPI's location, the victim's defensive attributes are not applied.
    if (BigAttribute.adapi != null) {
      Location aLoc = ADAPI.getaLoc();
      if (aLoc != null) {
        boolean isInLoc = ADAPI.isInLoc(aLoc, player.getLocation(), 60);
        if (isInLoc) return;
      }
    }
    PlayerAtr playerAtr = BAAtrUtil.getMapTo(player);
    DamageAtr datr = playerAtr.datr;
    int dodge = datr.dodge;
    int block = datr.block;
    boolean isDodge = false;
    boolean isInjury = false;
    double breaker = 0.0D;
    int random = (int)(Math.random() * 101.0D);
    int random2 = (int)(Math.random() * 101.0D);
    int random3 = (int)(Math.random() * 101.0D);

    AttackAtr playerAatr = playerAtr.aatr;

    if (damagerPlayer != null) {
      PlayerAtr damagePlayerAtr = BAAtrUtil.getMapTo(damagerPlayer);
      AttackAtr aatr = damagePlayerAtr.aatr;
      breaker = aatr.breaker;
      // The attacker's noBlock and noDodge subtract directly from the victim's block and dodge
      // chances. Attackers in avoidSet can be neither dodged nor blocked.
      block -= aatr.noBlock;
      dodge -= aatr.noDodge;
      // A dodge cancels the event but processing continues, so the dodge messages and counters
      // below still run.
      if ((!BigAttribute.avoidSet.contains(damagerPlayer)) && (random > 0) && (dodge >= random)) {
        event.setCancelled(true);
        isDodge = true;
      }
      if ((!isDodge) && (!BigAttribute.avoidSet.contains(damagerPlayer)) && (random2 > 0) && (block >= random2)) {
        // A block zeroes the damage and returns before armor, injury and dodge handling.
        event.setDamage(0.0D);
        player.sendMessage(BigAttribute.blockMessage);
        damagerPlayer.sendMessage(BigAttribute.blockMessage2);
        if (playerAatr.increaseAddMap.containsKey("block")) {
          HashMap<String, Integer> tagMap = playerAatr.increaseAddMap.get("block");
          HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
          if (BigAttribute.increaseLimitMap.containsKey(player)) {
            for (String tag : tagMap.keySet()) {
              HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
              int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
              int m = limitMap.getOrDefault(tag, 0);
              if (i > m) i = m;
              playerTags.put(tag, i);
            }
          }
          BigAttribute.increaseMap.put(pName, playerTags);
        }
        return;
      }
    } else {
      if ((random > 0) && (dodge >= random)) {
        event.setCancelled(true);
        isDodge = true;
      }
      if ((!isDodge) && (random2 > 0) && (block >= random2)) {
        event.setDamage(0.0D);
        player.sendMessage(BigAttribute.blockMessage);
        if (playerAatr.increaseAddMap.containsKey("block")) {
          HashMap<String, Integer> tagMap = playerAatr.increaseAddMap.get("block");
          HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
          if (BigAttribute.increaseLimitMap.containsKey(player)) {
            for (String tag : tagMap.keySet()) {
              HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
              int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
              int m = limitMap.getOrDefault(tag, 0);
              if (i > m) i = m;
              playerTags.put(tag, i);
            }
          }
          BigAttribute.increaseMap.put(pName, playerTags);
        }
        return;
      }
    }
    // breaker removes a percent of armor, which is then capped at 90. Armor 50 with breaker 20
    // gives 40, so 10 damage becomes 6.
    double armor = datr.armor - datr.armor * breaker / 100.0D;
    if (armor >= 90.0D) armor = 90.0D;
    damageSum -= damageSum * armor / 100.0D;
    // mobArmor applies only when the damager is neither a player nor a bullet.
    if (isMob) {
      damageSum -= damageSum * datr.mobArmor / 100.0D;
    }
    event.setDamage(damageSum);
    // Injury reflects only onto player attackers: damageSum / 2.5, truncated, so 10 reflects 4. It
    // is skipped when damageSum is 3000 or more. A lethal reflection sets health to 0.001 and
    // deals a 100-damage hit sourced from the victim to finish the attacker.
    if ((damagerPlayer != null) && (!isDodge) && (random3 > 0) && (datr.injury >= random3)) {
      int injuryDamage = (int)(damageSum / 2.5D);
      if ((!damagerPlayer.isDead()) && (damageSum < 3000.0D)) {
        if (damagerPlayer.getHealth() > injuryDamage) {
          damagerPlayer.setHealth(damagerPlayer.getHealth() - injuryDamage);
        } else {
          damagerPlayer.setHealth(0.001D);
          damagerPlayer.damage(100.0D, player);
        }
        isInjury = true;
      }
    }
    if (isDodge) {
      // The number shown is damageSum after armor, even though the dodged event deals nothing.
      player.sendMessage(BigAttribute.dodgeMessage.replaceAll("<number>", (int)damageSum + ""));
      if (null != damagerPlayer) {
        damagerPlayer.sendMessage(BigAttribute.dodgeMessage2.replaceAll("<number>", (int)damageSum + ""));
      }
      if (playerAatr.increaseAddMap.containsKey("dodge")) {
        HashMap<String, Integer> tagMap = playerAatr.increaseAddMap.get("dodge");
        HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
        if (BigAttribute.increaseLimitMap.containsKey(player)) {
          for (String tag : tagMap.keySet()) {
            HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
            int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
            int m = limitMap.getOrDefault(tag, 0);
            if (i > m) i = m;
            playerTags.put(tag, i);
          }
        }
        BigAttribute.increaseMap.put(pName, playerTags);
      }
    }
    if (isInjury) {
      player.sendMessage(BigAttribute.injuryMessage);
      damagerPlayer.sendMessage(BigAttribute.injuryMessage2);
      if (playerAatr.increaseAddMap.containsKey("injury")) {
        HashMap<String, Integer> tagMap = playerAatr.increaseAddMap.get("injury");
        HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
        if (BigAttribute.increaseLimitMap.containsKey(player)) {
          for (String tag : tagMap.keySet()) {
            HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
            int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
            int m = limitMap.getOrDefault(tag, 0);
            if (i > m) i = m;
            playerTags.put(tag, i);
          }
        }
        BigAttribute.increaseMap.put(pName, playerTags);
      }
    }
  }
}
