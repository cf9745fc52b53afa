// Stand-in for Bukkit's PlayerInventory, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;

    public PlayerInventory() {
        super("Inventory", 36);
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public ItemStack getItemInHand() {
        // Always slot 0 here; Bukkit gives the item in whichever hotbar slot the player holds.
        return getItem(0);
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
