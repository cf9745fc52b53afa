// Stand-in for Bukkit's Player, not Bukkit: an online player who is told things, types commands, clicks,
// gains experience and levels, and has a walk speed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Player extends HumanEntity implements CommandSender {
    private final List<String> messages = new ArrayList<>();
    private float walkSpeed = 0.2f;
    private int level;
    private int totalExperience;

    public Player(String name, Location location) {
        super(name, location);
        location.getWorld().addEntity(this);
    }

    /** As an offline-mode server gives it: from the name. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Every message this player was told, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void updateInventory() {
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float speed) {
        if (speed < -1 || speed > 1) {
            throw new IllegalArgumentException("Walk speed must be between -1 and 1, not " + speed);
        }
        walkSpeed = speed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    /** An experience orb picked up: PlayerExpChangeEvent decides the amount gained. */
    public void pickUpExp(int amount) {
        PlayerExpChangeEvent event = new PlayerExpChangeEvent(this, amount);
        Bukkit.getPluginManager().callEvent(event);
        totalExperience += event.getAmount();
    }

    /** A click with the item in hand, as PlayerInteractEvent tells it. */
    public void interact(Action action) {
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(this, action));
    }

    @Override
    protected EntityDeathEvent deathEvent() {
        return new PlayerDeathEvent(this);
    }
}
