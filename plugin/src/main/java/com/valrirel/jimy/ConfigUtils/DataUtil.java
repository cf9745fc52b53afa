package com.valrirel.jimy.ConfigUtils;

import com.valrirel.jimy.BAGui.BAInventory;
import com.valrirel.jimy.BigAttribute;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 本类是数据操作类
 */
public class DataUtil {
	
	/**
	 * 将战斗背包内容储存到文件
	 * @param name 名称
	 * @param isQuit 是否退出
	 */
	public static void saveData(String name, boolean isQuit){
		// There is one file per player name under playerdata, the same path loadData reads.
		File file = new File(BigAttribute.root, "playerdata/"+name);
		FileConfiguration data = ConfigLoad.load(file);
		// The player must already have an entry in battleMap.
		Inventory inv = BigAttribute.battleMap.get(name).getInventory();
		// All old slot keys are cleared first, so an item removed since the last save is not
		// restored.
		for(String slot : data.getKeys(false))
			data.set(slot, null);
		
		// Only inventory slots 11 to 15 hold battle items. The rest are filler panes.
		for(int i = 11; i < 16; i++){
			ItemStack stack = inv.getItem(i);
			if(stack!= null && stack.getType() != Material.AIR){
				int amount = stack.getAmount();
				int typeId = stack.getTypeId();
				// Type id 160 is the filler pane and is never written.
				if(typeId != 160){
				ItemMeta meta = stack.getItemMeta();
				String display = meta.hasDisplayName() ? meta.getDisplayName() : null;
				List<String> loreList = meta.getLore();
				if(display != null)
					data.set(i+".ItemName", display);
				// Keys are the slot number plus a field, for example "11.Id" and "11.Amount".
				data.set(i+".Id", typeId);
				data.set(i+".Amount", amount);
				data.set(i+".Durability", stack.getDurability());
				data.set(i+".Lores", loreList);
				Map<Enchantment, Integer> ec = stack.getEnchantments(); 
				if(ec != null && !ec.isEmpty()){
					for(Enchantment es: ec.keySet()){
						// Enchantments are stored by name so loadData can look them up with
						// getByName.
						data.set(i+".Enchantments."+es.getName(), ec.get(es));
					}
				}
				}
			}
		}
		
		// The entry is removed before writing. This is fine because the file contents are already
		// built in memory.
		if(isQuit)
			BigAttribute.battleMap.remove(name);
		try {
			data.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从文件读取战斗背包内容
	 * @param name 名称
	 */
	public static void loadData(String name){
		File file = new File(BigAttribute.root, "playerdata/"+name);
		FileConfiguration data = ConfigLoad.load(file);
		// A fresh inventory replaces any existing battleMap entry. An empty or new file gives an
		// empty battle inventory.
		BAInventory bInv = new BAInventory();
		Inventory inv = bInv.getInventory();
		
		for(String slot : data.getKeys(false)){
			ConfigurationSection section = data.getConfigurationSection(slot);
			String itemName = section.getString("ItemName");
			int typeId = section.getInt("Id");
			int amount = section.getInt("Amount");
			List<String> loreList = section.getStringList("Lores");
			ConfigurationSection enchantSection = section.getConfigurationSection("Enchantments");
			// The type is set before getItemMeta so the meta matches the final material.
			ItemStack stack = new ItemStack(Material.STONE);
			stack.setTypeId(typeId);
			if(enchantSection != null){
				for(String enchantName : enchantSection.getKeys(false)){
					Enchantment ae = Enchantment.getByName(enchantName);
					stack.addUnsafeEnchantment(ae, enchantSection.getInt(enchantName));
				}
			}
			// A new stack already holds one item, so an amount of 0 or a missing amount stays 1.
			if(amount > 1)
				stack.setAmount(amount);
			stack.setDurability((short) section.getInt("Durability"));
			ItemMeta meta = stack.getItemMeta();
			if(itemName != null)
				meta.setDisplayName(itemName);
			meta.setLore(loreList);
			stack.setItemMeta(meta);
			// Slot keys must parse as integers.
			inv.setItem(Integer.valueOf(slot), stack);
		}
		
		bInv.setInv(inv);
		BigAttribute.battleMap.put(name, bInv);
	}
}
