// Stand-in for Bukkit's InventoryClickEvent, not Bukkit: getInventory() is the open window.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private final ClickType click;
    private final ItemStack cursor;
    private final ItemStack currentItem;

    /**
     * The cursor and the current item are fixed when the event is made, whereas Bukkit reads them
     * from the live view and lets handlers set them.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot, ClickType click,
                               ItemStack cursor, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.click = click;
        this.cursor = cursor;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
