/*
 * Creates a fresh filler item on each call, carrying the plugin's configured display name and
 * lore, to fill the GUI slots that players should not use.
 */
package com.valrirel.jimy.BAGui;

import com.valrirel.jimy.BigAttribute;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GlassItem {

    public static ItemStack glass(){
        ItemStack item = new ItemStack(Material.STONE);
        item.setTypeId(160);
        item.setDurability((short)7);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(BigAttribute.invItemName);
        meta.setLore(BigAttribute.invItemLore);
        item.setItemMeta(meta);
        return item;
    }
}
