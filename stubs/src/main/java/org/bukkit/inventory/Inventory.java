// Stand-in for Bukkit's Inventory, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;

    public Inventory(String title, int size) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = (item == null || item.getType() == Material.AIR) ? null : item;
    }
}
