/*
 * Static helpers that read and change battle state held in BigAttribute's shared static
 * collections: the avoid and no-heal sets, and each player's battle inventory, whose five item
 * slots 11 to 15 are addressed as positions 1 to 5. The two damage methods keep the attacker in
 * noAttackList for the length of the damage call, so any nested call for the same attacker made
 * during it returns without dealing damage.
 */
package com.valrirel.jimy;

import com.valrirel.jimy.BAGui.BAInventory;
import com.valrirel.jimy.BAListener.BADamageListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BattleAPI
{
	/**
	 * Attackers currently inside nextDamage or damagePlayer; while an attacker is present, further
	 * calls for that attacker return at once.
	 */
	public static HashSet<Player> noAttackList = new HashSet();

	public static void setNoAvoid(Player p, boolean isAvoid)
	{
		if (isAvoid) BigAttribute.avoidSet.add(p);
		else BigAttribute.avoidSet.remove(p);
	}

	public static void addNoHealPlayer(String name)
	{
		BigAttribute.noHealSet.add(name);
	}

	public static boolean containsNoHeal(String name)
	{
		return BigAttribute.noHealSet.contains(name);
	}

	public static void removeNoHealPlayer(String name)
	{
		BigAttribute.noHealSet.remove(name);
	}

	public static List<ItemStack> getBattleItems(Player p)
	{
		List<ItemStack> list = new ArrayList<>();
		// battleMap stays null until onEnable creates it; either null case yields an empty list
		// rather than an exception.
		if ((p == null) || (BigAttribute.battleMap == null)) return list;
		BAInventory bi = BigAttribute.battleMap.get(p.getName());
		if (bi != null)
		{
			Inventory inv = bi.getInventory();
			// Slots 11 to 15 inclusive, the same slots setBattleItem writes for positions 1 to 5;
			// empty and AIR slots are skipped, so the list holds 0 to 5 items.
			for (int slot = 11; slot < 16; slot++)
			{
				ItemStack item = inv.getItem(slot);
				if ((item != null) && (item.getType() != Material.AIR)) list.add(item);
			}
		}
		return list;
	}

	public static List<ItemStack> getBattleItemsHasLore(Player p)
	{
		List<ItemStack> list = new ArrayList<>();
		if ((p == null) || (BigAttribute.battleMap == null)) return list;
		BAInventory bi = BigAttribute.battleMap.get(p.getName());
		if (bi != null)
		{
			Inventory inv = bi.getInventory();
			for (int slot = 11; slot < 16; slot++)
			{
				ItemStack item = inv.getItem(slot);
				// An item is kept only when it has meta and that meta has lore.
				if ((item == null) || (item.getType() == Material.AIR) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) continue;
				list.add(item);
			}
		}
		return list;
	}

	public static void nextDamage(Player damager, LivingEntity liv, double damageSum)
	{
		if (noAttackList.contains(damager)) return;
		noAttackList.add(damager);
		// liv is in BADamageListener.noDamageList only while this damage call runs and is removed
		// right after it.
		BADamageListener.noDamageList.add(liv);
		liv.damage(damageSum, damager);
		BADamageListener.noDamageList.remove(liv);
		noAttackList.remove(damager);
	}

	public static void damagePlayer(Player damager, LivingEntity liv, double damageSum)
	{
		if (noAttackList.contains(damager)) return;
		noAttackList.add(damager);

		liv.damage(damageSum, damager);
		noAttackList.remove(damager);
	}

	public static void clearBattleItem(Player p)
	{
		// Each of positions 1 to 5 is set to null; with no loaded inventory every call just
		// returns false.
		for (int pos = 1; pos < 6; pos++) setBattleItem(p, pos, null);
	}

	public static boolean setBattleItem(Player p, int pos, ItemStack item)
	{
		String pName = p.getName();
		// Returns false with nothing changed when the player has no loaded battle inventory; a pos
		// outside 1 to 5 still returns true but sets no slot.
		if (!BigAttribute.battleMap.containsKey(pName)) return false;
		BAInventory bi = BigAttribute.battleMap.get(pName);
		Inventory inv = bi.getInventory();
		switch (pos)
		{
		case 1: 
			inv.setItem(11, item);
			break;
		case 2: 
			inv.setItem(12, item);
			break;
		case 3: 
			inv.setItem(13, item);
			break;
		case 4: 
			inv.setItem(14, item);
			break;
		case 5: 
			inv.setItem(15, item);
		}
		return true;
	}
}
