// Stand-in for Bukkit's EnderDragon, not Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends LivingEntity {
    public EnderDragon(Location location) {
        super(location);
    }
}
