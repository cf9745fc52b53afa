// Stand-in for Bukkit's InventoryDragEvent, not Bukkit: getInventory() is the open window.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final ItemStack oldCursor;
    private final Set<Integer> rawSlots;

    /**
     * Only the raw slots are given, with none of the new items per slot, new cursor or drag type
     * that Bukkit gives.
     */
    public InventoryDragEvent(HumanEntity whoClicked, Inventory inventory, ItemStack oldCursor, Set<Integer> rawSlots) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.oldCursor = oldCursor;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOldCursor() {
        return oldCursor;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
