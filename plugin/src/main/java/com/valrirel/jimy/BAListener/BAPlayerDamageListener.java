/*
 * Adjusts damage dealt to a player after lower-priority handlers have run. It builds the defending
 * player's DamageAtr from BAGetArmourUtil, BAGetSuitAttributeUtil and each registered
 * AttributeSupplier, and caps it with formatAtr. When the attacker is a player, those stats are
 * then lowered by break values read from BigAttribute.playerMap. Three rolls decide dodge (the
 * event is cancelled), block (damage is zeroed and the method stops) and injury reflected onto the
 * attacking player, with percentage armour reduction applied in between. Messages to both sides
 * are sent last.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAAPI.AttributeSupplier;
import com.valrirel.jimy.BAAPI.AttributeSupplierManager;
import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BAUtils.BAGetArmourUtil;
import com.valrirel.jimy.BAUtils.BAGetSuitAttributeUtil;
import com.valrirel.jimy.BigAttribute;

import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class BAPlayerDamageListener implements Listener {
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerDamage(EntityDamageByEntityEvent e) {
		if (e.isCancelled())
			return;
		if (!(e.getEntity() instanceof Player))
			return;
		Entity damager = e.getDamager();
		Player player = (Player) e.getEntity();
		DamageAtr atr = new DamageAtr();
		double damageSum = e.getDamage();
		// Stays null when the damager is not a player, and that null later skips the break lookup,
		// the injury roll and the attacker's messages.
		Player chushouPlayer = null;
		if (damager instanceof Player) {
			chushouPlayer = (Player) e.getDamager();
		} else {
			atr.setMob(true);
		}
		BAGetArmourUtil.getAmour(player, atr);
		BAGetSuitAttributeUtil.checkSuit(atr, player);
		HashMap<String, AttributeSupplier> atrManager = AttributeSupplierManager.getAtrManager();
		for (String pluginName : atrManager.keySet()) {
			AttributeSupplier atrSupplier = atrManager.get(pluginName);
			// Each supplier is wrapped on its own, so a failing one is reported and the remaining
			// suppliers still contribute to atr.
			try {
				BAGetArmourUtil.checkLore(atrSupplier.getDamageAtr(player), atr);
			} catch (Throwable ex) {
				System.out.println("[" + pluginName + "]Check Damage Atr Error!");
			}
		}
		// Runs after every contributor so the configured caps apply to the summed stats and the
		// unsafe extras are added on top exactly once.
		atr.formatAtr();
		int armour = atr.getArmor();
		int dodge = atr.getDodge();
		int block = atr.getBlock();
		int injury = atr.getInjury();
		boolean isDodge = false;
		boolean isInjury = false;
		double armorBreak = 0.0;
		double dodgeBreak = 0.0;
		double blockBreak = 0.0;
		double unsafeArmorBreak = 0.0;
		double unsafeDodgeBreak = 0.0;
		double unsafeBlockBreak = 0.0;
		if (chushouPlayer != null) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			if (BigAttribute.playerMap.containsKey(chushouPlayer)) {
				map = BigAttribute.playerMap.get(chushouPlayer);
			}
			// Keys with the onUnsafeL prefix feed the uncapped totals. Within each group the first
			// matching substring wins, so a key containing two names counts only once.
			for (String st : map.keySet()) {
				if (st.startsWith(BigAttribute.onUnsafeL)) {
					if (st.contains(BigAttribute.armorBreak)) {
						unsafeArmorBreak = unsafeArmorBreak + map.get(st);
					} else if (st.contains(BigAttribute.dodgeBreaker)) {
						unsafeDodgeBreak = unsafeDodgeBreak + map.get(st);
					} else if (st.contains(BigAttribute.blockBreakerL)) {
						unsafeBlockBreak = unsafeBlockBreak + map.get(st);
					}
				} else {
					if (st.contains(BigAttribute.armorBreak)) {
						armorBreak = armorBreak + map.get(st);
					} else if (st.contains(BigAttribute.dodgeBreaker)) {
						dodgeBreak = dodgeBreak + map.get(st);
					} else if (st.contains(BigAttribute.blockBreakerL)) {
						blockBreak = blockBreak + map.get(st);
					}
				}
			}
		}
		// Safe break totals are clamped to their X limits before the unsafe totals are added, so
		// unsafe values can push past the limit. Unlike formatAtr, this clamp has no
		// greater-than-zero guard.
		if (armorBreak > BigAttribute.armorBreakX) {
			armorBreak = BigAttribute.armorBreakX;
		}
		armorBreak = armorBreak + unsafeArmorBreak;
		if (dodgeBreak > BigAttribute.dodgeBreakerX) {
			dodgeBreak = BigAttribute.dodgeBreakerX;

		}
		dodgeBreak = dodgeBreak + unsafeDodgeBreak;
		if (blockBreak > BigAttribute.blockBreakerX) {
			blockBreak = BigAttribute.blockBreakerX;
		}
		blockBreak = blockBreak + unsafeBlockBreak;
		// Each roll is 0 to 100 inclusive. The rand > 0 checks below mean a roll of 0 never
		// triggers, so a stat of 30 triggers on rolls 1 to 30.
		int rand = (int) (Math.random() * 101);
		int rand2 = (int) (Math.random() * 101);
		int rand3 = (int) (Math.random() * 101);
		block = (int) (block - blockBreak);
		dodge = (int) (dodge - dodgeBreak);
		if (rand > 0 && dodge >= rand) {
			e.setCancelled(true);
			isDodge = true;
		}
		// A block zeroes the damage and returns, so armour, injury and the dodge messages are all
		// skipped.
		if (!isDodge && rand2 > 0 && block >= rand2) {
			e.setDamage(0);
			player.sendMessage(BigAttribute.blockMessage);
			return;
		}
		// armorBreak is a percentage of armour. Armour 40 with armorBreak 25 gives 40 - 1000/100 =
		// 30, and 10 damage then becomes 10 - 300/100 = 7.
		armour = (int) (armour - (armour * armorBreak) / 100);
		if (BigAttribute.armorX > 0 && armour > BigAttribute.armorX)
			armour = BigAttribute.armorX;
		damageSum = damageSum - (damageSum * armour) / 100;
		e.setDamage(damageSum);
		if (chushouPlayer != null) {
			if (!isDodge && rand3 > 0 && injury >= rand3) {
				// Reflects a third of the final damage, truncated, so 7 damage reflects 2.
				int injuryDamage = (int) (damageSum / 3);
				if (!chushouPlayer.isDead() && damageSum < 3000) {
					if (chushouPlayer.getHealth() > injuryDamage) {
						chushouPlayer.setHealth(chushouPlayer.getHealth() - injuryDamage);
					} else {
						chushouPlayer.setHealth(0.001);
						chushouPlayer.damage(100, player);
					}
					isInjury = true;
				}
			}
		}
		if (isDodge) {
			player.sendMessage(BigAttribute.dodgeMessage.replaceAll("<number>", ((int) damageSum) + ""));
			if (null != chushouPlayer) {
				chushouPlayer.sendMessage(
						BigAttribute.dodgeMessage2.replaceAll("<number>", ((int) damageSum) + ""));
			}
		}
		if (isInjury) {
			player.sendMessage(BigAttribute.injuryMessage);
			chushouPlayer.sendMessage(BigAttribute.injuryMessage2);
		}
	}
}
