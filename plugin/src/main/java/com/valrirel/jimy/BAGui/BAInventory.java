/*
 * Builds a 27-slot GUI whose outer slots hold filler items, leaving slots 11 to 15 free for the
 * player's items, and on dropItems processes each item there by its lore markers. A bind marker
 * keeps the item in the GUI. A drop count is decremented and keeps the item while it stays
 * positive. A remove count is decremented and, once it reaches zero, turns the item into air.
 * Items that are not kept are dropped into the world at the given location and their slot is
 * cleared, so the GUI only ever holds kept items in the middle row.
 */
package com.valrirel.jimy.BAGui;

import com.valrirel.jimy.BigAttribute;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BAInventory {

    private Inventory inv;

    public BAInventory(){
        inv = Bukkit.createInventory(null,27,BigAttribute.invTitle);
        // Slots 0 to 10 and 16 to 26 get filler, so only the five middle slots 11 to 15 stay open,
        // which is exactly the range dropItems scans.
        for (int i = 0; i< 11; i++){
            inv.setItem(i, GlassItem.glass());
        }
        for (int i = 16; i< 27; i++){
            inv.setItem(i,GlassItem.glass());
        }
    }

    public Inventory getInventory() {
        return inv;
    }

    public void setInv(Inventory inv) {
        this.inv = inv;
    }

    public void openInv(Player player){
        player.openInventory(inv);
    }


    public Inventory dropItems(Location location){
        ItemStack item;
        ItemMeta itemMeta;
        boolean dropOrRemove;
        for (int i = 11; i<=15; i++){
            item = inv.getItem(i);
            if (item == null || item.getType() == Material.AIR){
                continue;
            }
            itemMeta = item.getItemMeta();
            // The default is to drop. A bind marker, a drop count that stays positive or a used-up
            // remove count each switch the item to staying in its slot.
            dropOrRemove = true;
            boolean remove = false;
            if (itemMeta.hasLore()){
                int d;
                List<String> lores = itemMeta.getLore();
                int index = 0;
                HashMap<Integer,String > changeMap = new HashMap<>();
                Iterator<String> iterator = lores.iterator();
                String lore;
                while (iterator.hasNext()){
                    lore = iterator.next();
                    if (lore.contains(BigAttribute.bindLore)) {
                        dropOrRemove = false;
                    }else if (lore.contains(BigAttribute.dropLore)) {
                        Matcher matcher = BigAttribute.pattern
                                .matcher(ChatColor.stripColor(lore));
                        if (matcher.find()) {
                            // Example: a drop line reading 3 is rewritten as dropLore followed by
                            // 2, and the item stays. A line reading 1 gives 0, so the line is
                            // deleted and the item drops unless another line keeps it.
                            d = Integer.valueOf(matcher.group()) - 1;
                            if (d > 0) {
                                changeMap.put(index, BigAttribute.dropLore + d);
                                dropOrRemove = false;
                            }else{
                                iterator.remove();
                                // the removed line no longer occupies an index
                                continue;
                            }
                        }
                    }else if (lore.contains(BigAttribute.removeLore)) {
                        Matcher matcher = BigAttribute.pattern
                                .matcher(ChatColor.stripColor(lore));
                        if (matcher.find()) {
                            d = Integer.valueOf(matcher.group()) - 1;
                            if (d > 0) {
                                // A positive remove count is rewritten but leaves dropOrRemove
                                // unchanged, so the item can still be dropped with its reduced
                                // count.
                                changeMap.put(index, BigAttribute.removeLore + d);
                            }else{
                                remove = true;
                                dropOrRemove = false;
                            }
                        }
                    }
                    index++;
                }
                // Rewrites are applied after the loop, at indices counted without the deleted
                // lines, so they land on the shifted positions in lores.
                for (int index2:changeMap.keySet()){
                    lores.set(index2,changeMap.get(index2));
                }
                itemMeta.setLore(lores);
                item.setItemMeta(itemMeta);
            }
            if (remove) {
                // A used-up remove count blanks the item. Since dropOrRemove was cleared, the air
                // stack is then written back into its slot instead of being dropped.
                item.setType(Material.AIR);
            }
            if (dropOrRemove) {
                location.getWorld().dropItem(location, item);
                inv.setItem(i,null);
            }else{
                inv.setItem(i,item);
            }
        }
        return inv;
    }
}
