// Stand-in for Bukkit's LivingEntity, not Bukkit: health, damage from a source, death and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity implements Damageable {
    private double health = 20;
    private double maxHealth = 20;
    private boolean dead;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location location) {
        super(location, null, null);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        }
        this.health = health;
        if (health == 0) {
            die(null);
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double maxHealth) {
        if (maxHealth <= 0) {
            throw new IllegalArgumentException("Max health must be above 0, not " + maxHealth);
        }
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    /** Fires EntityDamageByEntityEvent; unless it is cancelled, health drops by its damage, and at 0 this dies. */
    @Override
    public void damage(double amount, Entity source) {
        if (dead) {
            return;
        }
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        double left = Math.min(health - event.getDamage(), maxHealth);
        if (left > 0) {
            health = left;
        } else {
            health = 0;
            die(source);
        }
    }

    private void die(Entity source) {
        dead = true;
        killer = source instanceof Player ? (Player) source : null;
        Bukkit.getPluginManager().callEvent(deathEvent());
    }

    protected EntityDeathEvent deathEvent() {
        getWorld().removeEntity(this);
        return new EntityDeathEvent(this);
    }

    public boolean isDead() {
        return dead;
    }

    public Player getKiller() {
        return killer;
    }

    /** The stand-in has no invulnerability after a hit: every damage() counts. */
    public void setNoDamageTicks(int ticks) {
    }

    /**
     * Ignored here, like setNoDamageTicks; Bukkit sets how many ticks of invulnerability follow a
     * hit.
     */
    public void setMaximumNoDamageTicks(int ticks) {
    }

    public Location getEyeLocation() {
        // A fixed 1.62 above the feet for every living entity here; Bukkit uses each entity type's
        // own eye height.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && !force && old.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}
