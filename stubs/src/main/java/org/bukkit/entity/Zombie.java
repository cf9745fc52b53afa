// Stand-in for Bukkit's Zombie, not Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {
    public Zombie(Location location) {
        super(location);
    }
}
