/*
 * For each online player, rebuilds a TaskAtr from suit and buff data, stores its exp bonus, then
 * applies walk speed, max health, regeneration and potion buffs. Speed, health and buff values are
 * read from the PlayerAtr returned by BAAtrUtil.getMapTo, not from the TaskAtr built here. When
 * the adapi is set and the player is within 60 of the ADAPI location, the player gets default max
 * health and speed and the rest is skipped.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.ADAPI;
import com.valrirel.jimy.BAManager.PlayerAtr;
import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.BAUtils.BAGetBuffUtil;
import com.valrirel.jimy.BAUtils.BAGetSuitAttributeUtil;
import com.valrirel.jimy.BigAttribute;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerAttributeRunnable implements Runnable{

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (BigAttribute.adapi != null){
                Location aLoc = ADAPI.getaLoc();
                if (aLoc != null) {
                    if (ADAPI.isInLoc(aLoc, player.getLocation(), 60)) {
                        // Setting 101 and then 100 resets max health to the default, using the
                        // same refresh pattern as below.
                        player.setMaxHealth(101);
                        player.setMaxHealth(100);
                        player.setWalkSpeed(0.2f);
                        continue;
                    }
                }
            }
            TaskAtr atr = new TaskAtr();
            BAGetSuitAttributeUtil.checkSuit(atr, player);
            BAGetBuffUtil.checkPlayer(player, atr);
            atr.formatAtr();
            int expUp = atr.getExpUp();
            BigAttribute.expMap.put(player, expUp);

            PlayerAtr playerAtr = BAAtrUtil.getMapTo(player);
            TaskAtr taskAtr = playerAtr.tatr;

            double speed = taskAtr.speed;
            // Speed is a percentage bonus over the default walk speed of 0.2; for example, speed
            // 50 gives 0.5 * 0.2 + 0.2 = 0.3.
            speed = (speed / 100) * 0.2 + 0.2;
            player.setWalkSpeed((float) speed);

            double health = taskAtr.health;
            // Worked example: health 40 with finalHealth 50 gives 60, and level 30 adds 7.5, for
            // 67.5. The level bonus is capped at 100, which is reached at level 400. The max
            // health set below is then 67 + 20 = 87.
            health = health + ((health * taskAtr.finalHealth) / 100);
            double levelBonus = player.getLevel() * 0.25;
            if (levelBonus > 100)
                levelBonus = 100;
            health += levelBonus;
            player.setMaxHealth((int) health + 21);//先设为目标值+1，再设回目标值以刷新
            player.setMaxHealth((int) health + 20);


            List<String> buffList = taskAtr.playerBuffList;         //获取所有Buff
            List<Integer> levels = taskAtr.levels;                  //获取Buff等级(对应)
            int healthHeal = taskAtr.healthHeal;                    //获取回复量

            //禁止回复处理
            if (BigAttribute.noHealSet.contains(player.getName())) {
                // For a player in noHealSet, the per-run heal is negated, so it takes health away
                // instead.
                healthHeal = 0 - healthHeal;
            }

            double pHealth = player.getHealth();
            if ((pHealth > 0) && !player.isDead()) {
                // The result is capped at max health, and a result of zero or below is not
                // applied. For example, health 3 with a heal of -5 leaves health unchanged.
                double healAmount = Math.min(pHealth + (healthHeal), player.getMaxHealth());
                if (healAmount > 0) {
                    player.setHealth(healAmount);
                }
            }

            //给与Buff
            if (!buffList.isEmpty()) {
                for (int i = 0; i < buffList.size(); i++) {
                    PotionEffectType buffType = BigAttribute.buffMap.get(buffList.get(i));

                    Collection<PotionEffect> effects = player.getActivePotionEffects();
                    boolean buffAdd = false;
                    for (PotionEffect effect : effects) {
                        if (effect.getType().equals(buffType)) {
                            buffAdd = true;
                            // An existing effect of the same type is refreshed only when the
                            // configured level reaches its amplifier and fewer than 100 ticks
                            // remain. levels is indexed in step with buffList, and level 1 maps to
                            // amplifier 0.
                            if (((levels.get(i) - 1) >= effect.getAmplifier() && effect.getDuration() < 100)) {
                                player.addPotionEffect(new PotionEffect(buffType, 100, levels.get(i) - 1), true);
                            }
                        }
                    }

                    // A player with no effect of this type gets it fresh for 100 ticks.
                    if (!buffAdd) {
                        player.addPotionEffect(new PotionEffect(buffType, 100, levels.get(i) - 1), true);
                    }
                }
            }
        }
    }
}
