/*
 * Lowers each stacked counter in the nested maps of the shared increaseMap by one per run and
 * removes counters that reach zero. Inner maps that become empty stay in the outer map.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BigAttribute;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IncreaseCooldown implements Runnable {
    //每秒每个叠加层数减一, 到0移除
    @Override
    public void run() {
        for (HashMap<String, Integer> tags : BigAttribute.increaseMap.values()) {
            // Only the inner iterator removes entries, and that is what makes deleting safe during
            // the loop; the outer loop just reads the values.
            for (Iterator<Map.Entry<String, Integer>> it = tags.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Integer> e = it.next();
                int i = e.getValue() - 1;
                e.setValue(i);
                if (i <= 0) {
                    it.remove();
                }
            }
        }
    }
}
