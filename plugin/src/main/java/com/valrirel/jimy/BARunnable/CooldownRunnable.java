/*
 * Counts down per-player timers in three shared maps of BigAttribute (healCdMap, weakMap, then
 * damageMap) by one on each run, and drops an entry once its count reaches zero or below. Each map
 * is walked through its entry iterator, so updates and removals happen in place during the loop.
 * How fast the timers run out depends only on how often this task is scheduled.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BigAttribute;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Player;

public class CooldownRunnable implements Runnable{
    @Override
    public void run() {
        for (Iterator<Map.Entry<Player, Integer>> healIt = BigAttribute.healCdMap.entrySet().iterator(); healIt.hasNext(); ) {
            Map.Entry<Player, Integer> e = healIt.next();

            int i = e.getValue();
            i--;
            e.setValue(i);
            if (i <= 0) {
                // Removal goes through the iterator because removing from the map itself while
                // iterating it would throw ConcurrentModificationException.
                healIt.remove();
            }
        }

        for (Iterator<Map.Entry<Player, Integer>> weakIt = BigAttribute.weakMap.entrySet().iterator(); weakIt.hasNext(); ) {
            Map.Entry<Player, Integer> e = weakIt.next();

            int i = e.getValue();
            i--;
            e.setValue(i);
            if (i <= 0) {
                weakIt.remove();
            }
        }

        for (Iterator<Map.Entry<Player, Integer>> damageIt = BigAttribute.damageMap.entrySet().iterator(); damageIt.hasNext(); ) {
            Map.Entry<Player, Integer> e = damageIt.next();

            int i = e.getValue();
            e.setValue(i - 1);
            // A count of 1 becomes 0 here, so the entry is removed in the same run.
            if (i - 1 <= 0) {
                damageIt.remove();
            }
        }

    }
}
