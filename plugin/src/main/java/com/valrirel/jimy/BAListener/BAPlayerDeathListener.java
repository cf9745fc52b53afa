/*
 * On a player's death, unless the world's keepInventory rule is true, replaces their battleMap
 * inventory with what dropItems returns, trims repeated marker lore lines on the four worn armor
 * pieces, then queues an asynchronous save of the player's data.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAGui.BAInventory;
import com.valrirel.jimy.BARunnable.SaveDataRunnable;
import com.valrirel.jimy.BigAttribute;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BAPlayerDeathListener implements Listener {
    /**
     * LOWEST priority makes this run before other handlers of the same event, so they see the
     * trimmed armor.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        String rule = player.getWorld().getGameRuleValue("keepInventory");
        // parseBoolean yields false for anything other than "true" ignoring case, including a null
        // rule value, so only an explicit true skips the handler.
        if (Boolean.parseBoolean(rule)) {
            return;
        }
        String pName = player.getName();
        if (BigAttribute.battleMap.containsKey(pName)) {
            BAInventory bInv = BigAttribute.battleMap.get(pName);
            // dropItems is given the death location, and its return value becomes the stored
            // inventory.
            bInv.setInv(bInv.dropItems(player.getLocation()));
            BigAttribute.battleMap.put(pName, bInv);
        }
        ItemStack stack = player.getInventory().getHelmet();
        fixStack(stack);
        stack = player.getInventory().getChestplate();
        fixStack(stack);
        stack = player.getInventory().getLeggings();
        fixStack(stack);
        stack = player.getInventory().getBoots();
        fixStack(stack);
        // The save is passed false here, while the quit handler passes true for the same name.
        Bukkit.getScheduler().runTaskAsynchronously(BigAttribute.plugin,
                new SaveDataRunnable(pName, false));
    }

    /**
     * Keeps the first lore line containing bindLore, removeLore or dropLore and removes every
     * later line containing any of them, e.g. [bind, x, drop] becomes [bind, x].
     */
    private void fixStack(ItemStack stack) {
        boolean remove = false;
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();
            if (meta.hasLore()) {
                List<String> lores = meta.getLore();
                Iterator<String> it = lores.iterator();
                while (it.hasNext()) {
                    String lore = it.next();
                    if (lore.contains(BigAttribute.bindLore) || lore.contains(BigAttribute.removeLore) || lore.contains
                            (BigAttribute.dropLore)) {
                        if (remove) {
                            it.remove();
                        } else {
                            remove = true;
                        }
                    }
                }
                // getItemMeta returns a copy, so the edited lore only sticks once the meta is
                // written back onto the stack.
                meta.setLore(lores);
                stack.setItemMeta(meta);
            }
        }
    }
}
