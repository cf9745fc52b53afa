/*
 * Reads an item's type from the text that follows a type marker in its lore, and maps the type of
 * the held item to a number through typeMap.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BigAttribute;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BAGetType {
    //物品类型: 类型Lore之后的文字, 没有则为空
    public static String getType(ItemStack stack) {
        if (stack != null && stack.hasItemMeta()) {
            ItemMeta meta = stack.getItemMeta();
            if (meta.hasLore()) {
                for (String lore : meta.getLore()) {
                    // The first lore line that contains typeL wins. The marker may follow colour
                    // codes, and the text after it is stripped of colour, so "§7类型: 剑" yields "剑"
                    // when typeL is "类型: ".
                    int i = lore.indexOf(BigAttribute.typeL);
                    if (i >= 0) {
                        return ChatColor.stripColor(lore.substring(i + BigAttribute.typeL.length()));
                    }
                }
            }
        }
        return "";
    }

    //手持物品类型的伤害, 没有配置则为1
    public static int getType(Player player) {
        // An untyped or unmapped held item yields 1, and a null hand item is handled by the null
        // check in getType(ItemStack).
        return BigAttribute.typeMap.getOrDefault(getType(player.getItemInHand()), 1);
    }
}
