// Stand-in for Bukkit's HumanEntity, not Bukkit: a named entity with an inventory, a cursor and an open window.
package org.bukkit.entity;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private ItemStack cursor;
    private boolean op;

    public HumanEntity(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** The window open on top of the player's own inventory, or null (Bukkit hands out a view of it). */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Inventory closed = openInventory;
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** A click on a raw slot of the open window (past its size: the player's own slots); unless cancelled,
     *  the cursor and the slot swap their items. */
    public void click(int rawSlot, ClickType click) {
        Inventory top = openInventory;
        Inventory target = rawSlot < top.getSize() ? top : inventory;
        int slot = rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
        ItemStack current = target.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(this, top, rawSlot, click, cursor, current);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            target.setItem(slot, cursor);
            cursor = current;
        }
    }

    /** The cursor's stack dragged onto one raw slot of the open window; unless cancelled, it lands there. */
    public void drag(int rawSlot) {
        InventoryDragEvent event = new InventoryDragEvent(this, openInventory, cursor, Collections.singleton(rawSlot));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            openInventory.setItem(rawSlot, cursor);
            cursor = null;
        }
    }
}
