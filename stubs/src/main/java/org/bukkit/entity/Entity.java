// Stand-in for Bukkit's Entity, not Bukkit: something with a place in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    /** What the server calls this entity; a gun mod's bullets are "mw..." kinds. */
    private final String kind;
    /** The server's own object behind this entity, which plug-ins reach by reflection on this name; here itself. */
    private final Entity entity = this;
    private final Player thrower;

    public Entity(Location location, String kind, Player thrower) {
        this.location = location;
        this.kind = kind == null ? "Craft" + getClass().getSimpleName() : kind;
        this.thrower = thrower;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The player who fired this projectile, or null. */
    public Player getThrower() {
        return thrower;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        if (to.getWorld() != getWorld()) {
            getWorld().removeEntity(this);
            to.getWorld().addEntity(this);
        }
        location = to.clone();
        return true;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            if (other != this && Math.abs(other.location.getX() - location.getX()) <= x
                    && Math.abs(other.location.getY() - location.getY()) <= y
                    && Math.abs(other.location.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    @Override
    public String toString() {
        return kind;
    }
}
