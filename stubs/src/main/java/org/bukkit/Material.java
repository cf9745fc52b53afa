// Stand-in for Bukkit's Material, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    STAINED_GLASS_PANE(160),
    BOW(261),
    IRON_SWORD(267),
    DIAMOND_SWORD(276),
    DIAMOND_HELMET(310),
    DIAMOND_CHESTPLATE(311);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        // An id that Bukkit knows but this enum leaves out gives null here.
        return null;
    }
}
