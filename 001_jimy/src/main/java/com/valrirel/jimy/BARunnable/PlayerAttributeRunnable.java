package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BAUtils.BAGetBuffUtil;
import com.valrirel.jimy.BAUtils.BAGetSuitAttributeUtil;
import com.valrirel.jimy.BigAttribute;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SuppressWarnings("deprecation")
public class PlayerAttributeRunnable implements Runnable {
    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            TaskAtr atr = new TaskAtr();
            BAGetSuitAttributeUtil.checkSuit(atr, player);
            BAGetBuffUtil.checkPlayer(player, atr);
            atr.formatAtr();
            int expUp = atr.getExpUp();
            BigAttribute.expMap.put(player, expUp);
            double speed = (double) atr.getSpeed() / 100 * 0.2 + 0.2;
            String fSpeed = String.valueOf(speed);
            player.setWalkSpeed(Float.parseFloat(fSpeed));
            double health = atr.getHealth();
            player.setMaxHealth((double) 20 + 1 + (int) health);
            player.setMaxHealth((double) 20 + (int) health);
            List<String> buffList = atr.getPlayerBuffList();
            List<Integer> levels = atr.getLevels();
            double pHealth = player.getHealth() + atr.getHealthHeal();
            if (pHealth > 0 && !player.isDead()) {
                if (pHealth >= player.getMaxHealth()) {
                    player.setHealth(player.getMaxHealth());
                } else {
                    player.setHealth(pHealth);
                }
            }
            if (!buffList.isEmpty()) {
                for (int i = 0; i < buffList.size(); i++) {
                    PotionEffectType pet = BigAttribute.buffMap.get(buffList.get(i));
                    Collection<PotionEffect> pes = player.getActivePotionEffects();
                    boolean buffAdd = false;
                    for (PotionEffect pe : pes) {
                        if (pe.getType().equals(pet)) {
                            buffAdd = true;
                            if (levels.get(i) - 1 >= pe.getAmplifier() && pe.getDuration() < 100) {
                                player.addPotionEffect(new PotionEffect(pet, 100, levels.get(i) - 1), true);
                            }
                        }
                    }
                    if (!buffAdd) {
                        player.addPotionEffect(new PotionEffect(pet, 100, levels.get(i) - 1), true);
                    }
                }
            }
        }
    }
}
