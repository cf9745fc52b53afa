// Stand-in for Bukkit's ItemStack, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Only name and lore live in its meta; enchantments sit in a separate map here, not in the meta as
 * in Bukkit.
 */
public class ItemStack {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public void setTypeId(int id) {
        Material m = Material.getMaterial(id);
        if (m == null) {
            throw new IllegalArgumentException("Unknown material id: " + id);
        }
        this.type = m;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /**
     * Only a display name or lore counts here, so enchantments alone never make this true.
     */
    public boolean hasItemMeta() {
        return meta.hasDisplayName() || meta.hasLore();
    }

    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.clone();
    }

    /**
     * Always reports success here, where Bukkit can refuse meta that does not fit the item.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? new ItemMeta() : meta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<Enchantment, Integer>(enchantments);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ItemStack{").append(type).append(" x ").append(amount);
        if (meta.hasDisplayName()) {
            sb.append(", ").append(meta.getDisplayName());
        }
        if (meta.hasLore()) {
            sb.append(", ").append(meta.getLore());
        }
        return sb.append('}').toString();
    }
}
