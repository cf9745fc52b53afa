// Stand-in for Bukkit's World, not Bukkit: its name, game rules, the entities in it and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, String> gameRules = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
        gameRules.put("keepInventory", "false");
    }

    public String getName() {
        return name;
    }

    /**
     * Only keepInventory has a value until it is set here; Bukkit gives each rule it knows its
     * default.
     */
    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        // Always true here, for any rule or value; Bukkit returns false for an unknown rule.
        return true;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location.clone());
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type, e);
        }
    }

    /** A projectile of a kind the server does not know (a gun mod's bullet, say) fired by a player. */
    public Entity spawnProjectile(Player shooter, String kind) {
        Entity bullet = new Entity(shooter.getEyeLocation(), kind, shooter);
        entities.add(bullet);
        return bullet;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public ItemStack dropItem(Location location, ItemStack item) {
        droppedItems.add(item);
        return item;
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }

    @Override
    public String toString() {
        return name;
    }
}
