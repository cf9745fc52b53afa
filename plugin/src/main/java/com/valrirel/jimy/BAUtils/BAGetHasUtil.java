/*
 * Turns one lore line into a number: the first match of BigAttribute.pattern in the
 * colour-stripped text, negated when the line contains delLore.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BigAttribute;

import java.util.regex.Matcher;

import org.bukkit.ChatColor;

public class BAGetHasUtil {
    //计算范围值
    public static double getHas(String lore) {
        // With a "(", the text before it and the text after it, up to any second "(", are each
        // parsed. For example, 10 and 5 give 10 + 5 × 0.6 = 13.
        if (lore.contains("(")) {
            String[] loreSplit = lore.split("\\(");
            double num1 = getDouble(loreSplit[0]);
            double num2 = getDouble(loreSplit[1]);
            num2 = num2 * 0.60D;
            return num1 + num2;
        }
        return getDouble(lore);
    }
    //取数字
    public static double getDouble(String lore) {
        boolean negative = false;
        if (lore.contains(BigAttribute.delLore)) {
            negative = true;
        }
        Matcher matcher = BigAttribute.pattern.matcher(ChatColor.stripColor(lore));
        if (matcher.find()) {
            double num = Double.parseDouble(matcher.group());
            if (negative) {
                return 0 - num;
            }
            return num;
        }
        // The result is 0 when nothing matches.
        return 0D;
    }
}
