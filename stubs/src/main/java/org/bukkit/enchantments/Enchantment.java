// Stand-in for Bukkit's Enchantment, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Enchantment getByName(String name) {
        if (DAMAGE_ALL.name.equals(name)) {
            return DAMAGE_ALL;
        }
        // Every other name gives null here, where Bukkit knows all its enchantments.
        return null;
    }
}
