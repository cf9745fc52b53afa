/*
 * Rebuilds a player's attributes whenever they close any inventory and stores the result in the
 * shared BigAttribute.playerAtrMap, keyed by player, so later reads see the new gear.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.BigAttribute;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class BAPlayerCloseListener implements Listener {
    //关闭背包后护甲或战斗物品可能已变, 重新计算属性
    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // The close event's viewer can be any HumanEntity, but the map is keyed only by Player.
        if (event.getPlayer() instanceof Player) {
            Player player = (Player) event.getPlayer();
            BigAttribute.playerAtrMap.put(player, BAAtrUtil.resetAtrs(player));
        }
    }
}
