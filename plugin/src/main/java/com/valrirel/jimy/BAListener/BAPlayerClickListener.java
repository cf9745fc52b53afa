/*
 * Guards one custom inventory, recognised by its title matching BigAttribute.invTitle ignoring
 * case, and blocks using in-hand items whose type string contains BigAttribute.armorTypeL. In that
 * inventory, shift-clicks and number-key swaps are always refused, and items with type id 160
 * cannot be picked up or dragged. A cursor item may be placed in the top 27 raw slots only when it
 * lands in one of slots 11 to 15 and its display name contains the text required for that slot.
 * Clicks and single-slot drags into raw slots above 26 pass untouched; every other refused case is
 * cancelled and answered with BigAttribute.invMessage.
 */
package com.valrirel.jimy.BAListener;

import com.valrirel.jimy.BAUtils.BAGetType;
import com.valrirel.jimy.BigAttribute;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BAPlayerClickListener implements Listener {
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // The type string from BAGetType is matched as a substring, so any type containing
        // armorTypeL blocks the interaction.
        String type = BAGetType.getType(player.getItemInHand());
        if (type.contains(BigAttribute.armorTypeL)) {
            event.setCancelled(true);
            player.sendMessage(BigAttribute.armorMessage);
            // Resends the inventory after the cancel so the client view matches the server.
            player.updateInventory();
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Inventory inv = event.getInventory();
        String title = inv.getTitle();
        HumanEntity whoClicked = event.getWhoClicked();
        if (whoClicked instanceof Player) {
            Player player = (Player) whoClicked;
            if (title != null) {
                if (title.equalsIgnoreCase(BigAttribute.invTitle)) {
                    ClickType ct = event.getClick();
                    // These click types can move items into the top slots without using the
                    // cursor, which would bypass the per-slot name check below, so they are
                    // refused outright.
                    if (ct == ClickType.SHIFT_LEFT || ct == ClickType.SHIFT_RIGHT || ct == ClickType.NUMBER_KEY) {
                        event.setCancelled(true);
                        player.sendMessage(BigAttribute.noShift);
                        return;
                    }
                    ItemStack stack = event.getCursor();
                    ItemStack currentItem = event.getCurrentItem();
                    // This check runs before the cursor checks, so an item with type id 160 in the
                    // clicked slot is locked even when the cursor is empty.
                    if (currentItem != null && currentItem.getTypeId() == 160) {
                        event.setCancelled(true);
                        return;
                    }
                    // With an empty cursor, nothing is being placed, so plain pickups from the top
                    // slots are allowed.
                    if (stack == null || stack.getType() == Material.AIR) {
                        return;
                    }
                    // Raw slots 0 to 26 belong to the top inventory; higher raw slots are the
                    // player's own inventory and are never restricted here.
                    int i = event.getRawSlot();
                    if (i > 26) {
                        return;
                    }
                    if (stack.getType() != Material.AIR) {
                        ItemMeta meta = stack.getItemMeta();
                        if (meta.hasDisplayName()) {
                            String name = meta.getDisplayName();
                            // Each of slots 11 to 15 accepts only a name containing its own
                            // required text, e.g. a cursor named with invNeedLore2 passes on slot
                            // 12 but is cancelled on slot 11 unless the name also contains
                            // invNeedLore1.
                            if (i == 11) {
                                if (name.contains(BigAttribute.invNeedLore1)) {
                                    return;
                                }
                            } else if (i == 12) {
                                if (name.contains(BigAttribute.invNeedLore2)) {
                                    return;
                                }
                            } else if (i == 13) {
                                if (name.contains(BigAttribute.invNeedLore3)) {
                                    return;
                                }
                            } else if (i == 14) {
                                if (name.contains(BigAttribute.invNeedLore4)) {
                                    return;
                                }
                            } else if (i == 15) {
                                if (name.contains(BigAttribute.invNeedLore5)) {
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for a nameless item, an item dropped on a top slot outside 11 to 15,
                    // or a name lacking that slot's text.
                    event.setCancelled(true);
                    player.sendMessage(BigAttribute.invMessage);
                }
            }
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        Inventory inv = event.getInventory();
        String title = inv.getTitle();
        if (title != null) {
            if (title.equalsIgnoreCase(BigAttribute.invTitle)) {
                Set<Integer> slots = event.getRawSlots();
                // A drag over two or more slots skips the loop and is always cancelled, even when
                // every slot is above 26.
                if (slots.size() == 1) {
                    for (Integer i : slots) {
                        if (i > 26) {
                            return;
                        }
                        // Drags are judged by the old cursor, the stack the player started
                        // dragging; a null or air old cursor falls through to the cancel below.
                        ItemStack stack = event.getOldCursor();
                        if (stack != null && stack.getType() != Material.AIR) {
                            if (stack.getTypeId() == 160) {
                                event.setCancelled(true);
                                return;
                            }
                            ItemMeta meta = stack.getItemMeta();
                            if (meta.hasDisplayName()) {
                                String name = meta.getDisplayName();
                                if (i == 11) {
                                    if (name.contains(BigAttribute.invNeedLore1)) {
                                        return;
                                    }
                                } else if (i == 12) {
                                    if (name.contains(BigAttribute.invNeedLore2)) {
                                        return;
                                    }
                                } else if (i == 13) {
                                    if (name.contains(BigAttribute.invNeedLore3)) {
                                        return;
                                    }
                                } else if (i == 14) {
                                    if (name.contains(BigAttribute.invNeedLore4)) {
                                        return;
                                    }
                                } else if (i == 15) {
                                    if (name.contains(BigAttribute.invNeedLore5)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                event.setCancelled(true);
                HumanEntity whoClicked = event.getWhoClicked();
                if (whoClicked instanceof Player) {
                    Player player = (Player) whoClicked;
                    player.sendMessage(BigAttribute.invMessage);
                }
            }
        }
    }
}
