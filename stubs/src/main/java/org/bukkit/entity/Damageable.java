// Stand-in for Bukkit's Damageable, not Bukkit: an entity with health.
package org.bukkit.entity;

public interface Damageable {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);

    void damage(double amount, Entity source);
}
