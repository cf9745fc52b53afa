/*
 * Keeps the per-player attribute map in step with who is online: joining loads stored data by
 * name, then stores freshly reset attributes, and quitting drops the entry and saves
 * asynchronously.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BARunnable.SaveDataRunnable;
import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.BigAttribute;
import com.valrirel.jimy.ConfigUtils.DataUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class BAPlayerGameListener implements Listener {
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        String pName = player.getName();
        // The map is keyed by the Player object, so the entry must be removed on quit; a later
        // join stores a new key.
        BigAttribute.playerAtrMap.remove(player);
        Bukkit.getScheduler().runTaskAsynchronously(BigAttribute.plugin,
                new SaveDataRunnable(pName, true));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        String pName = player.getName();
        // Loading is synchronous and runs before resetAtrs is called.
        DataUtil.loadData(pName);
        BigAttribute.playerAtrMap.put(player, BAAtrUtil.resetAtrs(player));
    }
}
