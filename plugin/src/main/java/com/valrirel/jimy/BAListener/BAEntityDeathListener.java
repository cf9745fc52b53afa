/*
 * When a killed entity has a player killer, this rewards the killer through the shared
 * BigAttribute.increaseMap counters. The killplayer trigger applies for player victims and killmob
 * for any other entity, using the same per-tag add-and-cap rule as the damage listener. A dead
 * player also loses 20 experience levels, never going below 0.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAManager.PlayerAtr;
import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.BigAttribute;

import java.util.HashMap;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class BAEntityDeathListener implements Listener {
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Deaths without a player killer change nothing.
        if (entity.getKiller() != null) {
            Player player = entity.getKiller();
            String pName = player.getName();
            PlayerAtr pAtr = BAAtrUtil.getMapTo(player);
            AttackAtr aatr = pAtr.aatr;
            if ((entity instanceof Player)) {
                Player deadPlayer = (Player) entity;
                deadPlayer.setLevel(Math.max(deadPlayer.getLevel() - 20, 0));
                if (aatr.increaseAddMap.containsKey("killplayer")) {
                    HashMap<String, Integer> tagMap = aatr.increaseAddMap.get("killplayer");
                    HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
                    // Without a limit map for the killer, the counters stay as they are. Otherwise
                    // each tag adds its amount and is capped at the limit, which is 0 when absent,
                    // so counter 5 plus 3 with limit 6 becomes 6.
                    if (BigAttribute.increaseLimitMap.containsKey(player)) {
                        for (String tag : tagMap.keySet()) {
                            HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
                            int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
                            int m = limitMap.getOrDefault(tag, 0);
                            if (i > m) {
                                i = m;
                            }
                            playerTags.put(tag, i);
                        }
                    }
                    BigAttribute.increaseMap.put(pName, playerTags);
                }
            } else if (aatr.increaseAddMap.containsKey("killmob")) {
                HashMap<String, Integer> tagMap = aatr.increaseAddMap.get("killmob");
                HashMap<String, Integer> playerTags = BigAttribute.increaseMap.getOrDefault(pName, new HashMap<>());
                if (BigAttribute.increaseLimitMap.containsKey(player)) {
                    for (String tag : tagMap.keySet()) {
                        HashMap<String, Integer> limitMap = BigAttribute.increaseLimitMap.get(player);
                        int i = playerTags.getOrDefault(tag, 0) + tagMap.get(tag);
                        int m = limitMap.getOrDefault(tag, 0);
                        if (i > m) {
                            i = m;
                        }
                        playerTags.put(tag, i);
                    }
                }
                BigAttribute.increaseMap.put(pName, playerTags);
            }
        }
    }
}
