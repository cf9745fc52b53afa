package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BigAttribute;

import java.util.regex.Matcher;

import org.bukkit.ChatColor;

public class BAGetHasUtil {

	public static double getHas(String lore) {
		if(lore.contains("(")){
			String[] loreSplit = lore.split("\\(");
			double num1 = BAGetHasUtil.getDouble(loreSplit[0]);
			double num2 = BAGetHasUtil.getDouble(loreSplit[1]);
			return (num1+num2);
		}else{
			return BAGetHasUtil.getDouble(lore);
		}
	}
	
	public static double getDouble(String lore){

		boolean negative = false;
		if (lore.contains(BigAttribute.delLore)) {
			negative = true;
		}
		Matcher matcher = BigAttribute.pattern.matcher(ChatColor.stripColor(lore));
		if (matcher.find()) {
			double num = Double.parseDouble(matcher.group());
			if (negative) {
				return num - num - num;
			}
			return num;
		}
		return 0;
	}
}
