/*
 * Reads an expiry timestamp from an item's lore. Through checkStack, it replaces an expired item
 * with air and sends the player a message.
 */
package com.valrirel.jimy.BAGui;

import com.valrirel.jimy.BigAttribute;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TimeChecker {

    /**
     * Returns the expiry in epoch milliseconds, or 0 for no expiry. The value 1 returned for the
     * two named kinds makes them count as expired at once, since any current time is larger.
     */
    private static long getItemTime(ItemStack item){
        if (item == null ||!item.hasItemMeta()){
            return 0L;
        }
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasLore()){
            return 0L;
        }
        // An item without a display name skips both name checks and goes straight to the lore
        // scan.
        if (meta.hasDisplayName()){
            String itemName = meta.getDisplayName();
            if (!itemName.contains(BigAttribute.battleNeed)){
                return 0L;
            }
            if (itemName.contains("设计图")||itemName.contains("制作图")){
                return 1L;
            }
        }
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(BigAttribute.timeFormat);
        long time;
        for (String lore : meta.getLore()){
            if (lore.matches(BigAttribute.matcherRegex)){
                Pattern p = Pattern.compile(BigAttribute.getRegex);
                Matcher m = p.matcher(lore);
                if (m.find()){
                    try {
                        time = simpleDateFormat.parse(m.group()).getTime();
                        return time;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            // If this red marker line comes before any date line, the scan ends with no expiry.
            if (lore.contains("§c[只允许在生存逃杀模式中使用]")){
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * The result may be a new air stack, so callers must use the returned value rather than the
     * argument.
     */
    public static ItemStack checkStack(ItemStack stack, Player player){
        long time = getItemTime(stack);
        if (time > 0L &&System.currentTimeMillis() > time){
            stack = new ItemStack(Material.AIR);
            player.sendMessage(BigAttribute.timeMessage);
        }
        return stack;
    }
}
