/*
 * Keeps per-player entries in BigAttribute's shared collections in step with sessions and scales
 * experience gains. On join a player goes into noDmgSet, and on quit the player leaves both
 * noDmgSet and expMap. Positive experience gains are raised by the player's expMap value, read as
 * a percentage.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BigAttribute;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class BAGameListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        BigAttribute.noDmgSet.add(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        BigAttribute.noDmgSet.remove(player);
        BigAttribute.expMap.remove(player);
    }


    @EventHandler
    public void onGetExp(PlayerExpChangeEvent event) {
        int exp = event.getAmount();
        if (exp > 0) {
            Player player = event.getPlayer();
            if (BigAttribute.expMap.containsKey(player)) {
                int i = BigAttribute.expMap.get(player);
                // Integer percent bonus with truncation, for example 10 exp with a value of 25
                // gives 10 + 250 / 100 = 12.
                exp = exp + exp * i / 100;
                event.setAmount(exp);
            }
        }
    }

}
