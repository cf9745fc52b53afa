/*
 * For each online player, runs slots 11 to 15 of their BAInventory from battleMap through
 * TimeChecker.checkStack, then puts the inventory back under the player's name.
 */
package com.valrirel.jimy.BARunnable;

import com.valrirel.jimy.BAGui.BAInventory;
import com.valrirel.jimy.BAGui.TimeChecker;
import com.valrirel.jimy.BigAttribute;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerTimeCheckRunnable implements Runnable{
    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            String pName = player.getName();

            // Each online player needs an entry here keyed by name, since the result is used
            // without a check.
            BAInventory bInv = BigAttribute.battleMap.get(pName);
            Inventory inv = bInv.getInventory();

            for (int i = 11;i <= 15; i++){
                ItemStack stack = inv.getItem(i);

                stack = TimeChecker.checkStack(stack,player);

                // A non-empty result is not written back, so only slots whose result is null or
                // air get set.
                if ((stack != null) && (stack.getType() != Material.AIR)){
                    continue;
                } else {
                    inv.setItem(i,stack);
                }
            }

            bInv.setInv(inv);
            BigAttribute.battleMap.put(pName,bInv);
        }
    }
}
