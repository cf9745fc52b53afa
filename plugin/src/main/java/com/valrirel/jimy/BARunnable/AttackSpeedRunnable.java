/*
 * Counts down each player's attack-speed cooldown in the shared attackSpeedMap by one per run and
 * drops entries that reach zero.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BigAttribute;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Player;

public class AttackSpeedRunnable implements Runnable {
    //攻击速度冷却, 每tick减一, 到0移除
    @Override
    public void run() {
        for (Iterator<Map.Entry<Player, Integer>> it = BigAttribute.attackSpeedMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Player, Integer> e = it.next();
            int i = e.getValue() - 1;
            e.setValue(i);
            if (i <= 0) {
                // Removing through the iterator avoids a ConcurrentModificationException, and an
                // entry stored as 1 is gone after a single run.
                it.remove();
            }
        }
    }
}
