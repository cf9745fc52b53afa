/*
 * Checks combat results: attack with splash, life steal and true damage, crits and mob bonuses,
 * the defence rolls for dodge, block, reflect and weaken, attack range and speed, arena rules,
 * guns and banned item types, the armour and crit resistance limits, per-world final true damage
 * and bonus caps. Random chances are forced with over-limit values of 200 or by repeating hits and
 * counting messages. Results are read from entity health and from what each player was told.
 */
package com.valrirel.jimy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

/** Each hit runs BADamageListener (LOW), BAPlayerAttackListener (NORMAL, its damage is the one set last),
 *  BAPlayerDamageListener (HIGH) and BADamageListener's defence (MONITOR). */
class CombatTest extends ServerFixture {

    @Test
    void attackHurtsTheMobAndItsNeighboursAndStealsLife() {
        Player steve = join("Steve", "攻击力: 10", "最终伤害: 10", "吸血: 2", "真实伤害: 3", "范围半径: 3", "范围伤害: 50");
        steve.setHealth(10);
        Zombie target = zombie(2, 0);
        Zombie near = zombie(4, 0);
        Zombie nearToo = zombie(4, 1);

        target.damage(1, steve);

        // The target takes true damage 3 twice plus 20 from 攻击力 10 and 最终伤害 10.
        assertEquals(100 - 3 - 3 - 20, target.getHealth(), 1e-9);
        // Zombies within 范围半径 3 each take half of 18.5 and half of 20, in line with 范围伤害 50.
        assertEquals(100 - 18.5 / 2 - 20 / 2, near.getHealth(), 1e-9);
        assertEquals(near.getHealth(), nearToo.getHealth(), 1e-9);
        // 吸血 2 raises Steve from 10 to 12.
        assertEquals(12, steve.getHealth(), 1e-9);
    }

    @Test
    void critAndMobDamage() {
        Player alex = join("Alex", "攻击力: 10", "[超限]暴击率: 200", "暴击伤害: 50");
        Zombie zombie = zombie(2, 0);
        zombie.setMaxHealth(1000);
        for (int hit = 0; hit < 3; hit++) {
            zombie.damage(1, alex);
        }
        // 暴击率 200 forces a crit, and 暴击伤害 50 turns 10 into 15.
        assertTrue(told(alex).contains("暴击! 造成 15 点伤害"));

        Player sam = join("Sam", "攻击力: 10", "对怪物攻击: 5");
        Zombie mob = zombie(-5, 5);
        mob.damage(1, sam);
        // 对怪物攻击 5 adds to a mob hit for 15, but the player Bob takes only 10.
        assertEquals(85, mob.getHealth(), 1e-9);
        Player bob = join("Bob");
        bob.damage(1, sam);
        assertEquals(10, bob.getHealth(), 1e-9);
    }

    @Test
    void defenceWhenAPlayerIsHit() {
        Player attacker = join("Attacker", "攻击力: 10");
        Player knight = join("Knight");
        wear(knight, "护甲: 50");
        knight.damage(1, attacker);
        // 护甲 50 is expected to leave 2.5 of a 10-damage hit, written here as 10 halved twice.
        assertEquals(20 - 10 / 2.0 / 2.0, knight.getHealth(), 1e-9);

        Player dancer = join("Dancer");
        wear(dancer, "[超限]闪避: 200");
        Player blocker = join("Blocker");
        wear(blocker, "[超限]格挡: 200");
        Player thorn = join("Thorn");
        wear(thorn, "[超限]反伤: 200");
        for (int hit = 0; hit < 3; hit++) {
            dancer.damage(1, attacker);
            blocker.damage(1, attacker);
            thorn.damage(1, attacker);
        }
        List<String> attackerTold = told(attacker);
        assertTrue(told(dancer).contains("你闪避了 10 点伤害"));
        assertTrue(attackerTold.contains("对方闪避了 10 点伤害"));
        assertTrue(told(blocker).contains("你格挡了这次攻击"));
        assertTrue(attackerTold.contains("对方格挡了你的攻击"));
        assertTrue(told(thorn).contains("你反伤了对方"));
        assertTrue(attackerTold.contains("你受到了反伤"));
        // Three forced reflections must cost the attacker at least 7 health.
        assertTrue(attacker.getHealth() <= 20 - 3 - 4);

        Player rider = join("Rider");
        wear(rider, "怪物减伤: 50");
        rider.damage(10, world.spawn(new Location(world, 1, 64, 0), EnderDragon.class));
        // 怪物减伤 50 against the dragon's 10 also leaves 2.5.
        assertEquals(20 - 10 / 2.0 / 2.0, rider.getHealth(), 1e-9);

        Player pawn = join("Pawn");
        told(knight);
        for (int hit = 0; hit < 1000; hit++) {
            knight.damage(1, pawn);
            knight.setHealth(20);
        }
        assertFalse(told(knight).contains("你被削弱了"));
        Player witch = join("Witch", "[超限]削弱: 200");
        knight.damage(1, witch);
        // A thousand hits from a plain attacker never weaken Knight, while [超限]削弱 200 weakens on
        // the first hit.
        assertTrue(told(knight).contains("你被削弱了"));
    }

    @Test
    void aDodgedHitIsNeitherBlockedNorReflected() {
        Player attacker = join("Attacker", "攻击力: 10");
        Player dancer = join("Dancer");
        wear(dancer, "[超限]闪避: 200", "[超限]格挡: 200");
        Player thorn = join("Thorn");
        wear(thorn, "[超限]闪避: 200", "[超限]反伤: 200");
        for (int hit = 0; hit < 10; hit++) {
            dancer.damage(1, attacker);
            thorn.damage(1, attacker);
            attacker.setHealth(20);
        }
        // a dodge roll of 0 lets about one hit in 101 through
        List<String> dancerTold = told(dancer);
        assertTrue(Collections.frequency(dancerTold, "你闪避了 10 点伤害") > 5);
        assertTrue(Collections.frequency(dancerTold, "你格挡了这次攻击") < 5);
        assertTrue(Collections.frequency(told(attacker), "你受到了反伤") < 5);
    }

    @Test
    void attackRangeReachesTheFirstMobInLineAndAttackSpeedCoolsDown() {
        Player archer = join("Archer", "攻击力: 10", "攻击距离: 5", "攻击速度: 50");
        archer.teleport(new Location(world, 0, 64, 0, -90, 0));
        Zombie ahead = zombie(6, 0);
        Zombie behind = zombie(-4, 0);

        archer.interact(Action.LEFT_CLICK_AIR);
        assertEquals(90, ahead.getHealth(), 1e-9);
        // Range picks the zombie ahead on the line of sight, not the nearer one behind.
        assertEquals(100, behind.getHealth(), 1e-9);

        // With 攻击速度 50 the click is still blocked after 7 ticks and goes through after 8.
        server.tick(7);
        archer.interact(Action.LEFT_CLICK_AIR);
        assertEquals(90, ahead.getHealth(), 1e-9);
        server.tick(1);
        archer.interact(Action.LEFT_CLICK_AIR);
        assertEquals(80, ahead.getHealth(), 1e-9);
        assertEquals(100, behind.getHealth(), 1e-9);
    }

    @Test
    void inTheArenaAHitDealsItsTypeDamageAndDefenceIsSkipped() {
        List<Double> leftAtLow = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void onHit(EntityDamageByEntityEvent event) {
                // Records the damage as it stands at LOW priority, before the attack listener sets
                // its final value.
                leftAtLow.add(event.getDamage());
            }
        }, plugin);
        Player gladiator = join("Gladiator", "§7类型: 剑", "攻击力: 10");
        Player victim = join("Victim");
        wear(victim, "护甲: 50", "生命值: 30");
        // An arena at x 10 puts both players within range. A hit there deals the type damage of 8,
        // armour is skipped so the hit is not halved, and max health reads 100.
        ADAPI.setaLoc(new Location(world, 10, 64, 0));
        try {
            victim.damage(1, gladiator);
            assertEquals(8, leftAtLow.get(0), 1e-9);
            assertEquals(20 - 10 / 2.0, victim.getHealth(), 1e-9);
            server.tick(30);
            assertEquals(100, victim.getMaxHealth(), 1e-9);

            ADAPI.setaLoc(new Location(world, 500, 64, 0));
            server.tick(30);
            // With the arena moved far away, max health reads 50 (20 plus 生命值 30), the hit starts
            // at 11, and 护甲 50 applies again.
            assertEquals(50, victim.getMaxHealth(), 1e-9);
            victim.damage(1, gladiator);
            assertEquals(11, leftAtLow.get(1), 1e-9);
            assertEquals(15 - 10 / 2.0 / 2.0, victim.getHealth(), 1e-9);
        } finally {
            ADAPI.setaLoc(null);
        }
    }

    @Test
    void gunsCancelMeleeBulletsCountForTheirShooterAndBannedTypesStopDamage() {
        Player gunner = join("Gunner");
        gunner.getInventory().setItemInHand(item(Material.BOW, null, "攻击力: 10"));
        Zombie zombie = zombie(2, 0);
        zombie.damage(1, gunner);
        assertEquals(100, zombie.getHealth(), 1e-9);
        // The mwBullet is credited to the gunner, whose bow lore adds 攻击力 10, so 5 becomes 15.
        zombie.damage(5, world.spawnProjectile(gunner, "mwBullet"));
        assertEquals(100 - 15, zombie.getHealth(), 1e-9);

        Player cheater = join("Cheater", "§7类型: 封印剑", "攻击力: 10");
        zombie.damage(1, cheater);
        assertEquals(85, zombie.getHealth(), 1e-9);
        cheater.getInventory().setItemInHand(item(Material.IRON_SWORD, null, "攻击力: 10"));
        zombie.damage(1, cheater);
        // A 封印剑 hit does nothing, and right after switching to a plain sword hits still do
        // nothing; after 15 ticks the sword deals 10.
        assertEquals(85, zombie.getHealth(), 1e-9);
        server.tick(15);
        zombie.damage(1, cheater);
        assertEquals(75, zombie.getHealth(), 1e-9);
    }

    @Test
    void critArmourArmourCapTrueDamageWorldsAndLimits() {
        Player alex = join("Alex2", "攻击力: 10", "[超限]暴击率: 200", "暴击伤害: 50");
        Player tank = join("Tank");
        wear(tank, "暴击抵抗: 30", "护甲: 200");
        tank.setMaxHealth(1000);
        tank.setHealth(1000);
        for (int hit = 0; hit < 3; hit++) {
            tank.damage(1, alex);
        }
        List<String> alexTold = told(alex);
        assertTrue(alexTold.contains("暴击! 造成 12 点伤害"));
        // 暴击抵抗 30 reduces the crit, so 12 is reported instead of 15.
        assertFalse(alexTold.contains("暴击! 造成 15 点伤害"));
        Player plain = join("Plain", "攻击力: 10");
        tank.setHealth(1000);
        tank.damage(1, plain);
        // 护甲 200 leaves only 0.1 of a 1-damage hit.
        assertEquals(1000 - 1 * 0.1, tank.getHealth(), 1e-9);

        Player mage = join("Mage", "最终真伤: 10");
        zombie(2, 0).damage(1, mage);
        assertEquals(100 - 7.5 - 10 - 1.3, world.getEntities().stream().filter(e -> e instanceof Zombie)
                .map(e -> ((Zombie) e).getHealth()).findFirst().get(), 1e-9);
        World peace = server.getWorld("peace");
        mage.teleport(new Location(peace, 0, 64, 0));
        Zombie calm = peace.spawn(new Location(peace, 2, 64, 0), Zombie.class);
        calm.setMaxHealth(100);
        calm.setHealth(100);
        calm.damage(1, mage);
        // 最终真伤 10 counts in the default world but not in world "peace", so the calm zombie loses
        // 10 less.
        assertEquals(100 - 7.5 - 1.3, calm.getHealth(), 1e-9);
        Player lancer = join("Lancer", "真实伤害: 3");
        Zombie big = zombie(5, 5);
        big.setMaxHealth(1000);
        big.damage(1, lancer);
        // 真实伤害 3 lands twice on top of 1.3.
        assertEquals(100 - 3 - 3 - 1.3, big.getHealth(), 1e-9);

        Player brute = join("Brute", "攻击力: 10", "伤害加成: 500", "[超限]伤害加成: 100");
        Zombie capped = zombie(-5, -5);
        capped.damage(1, brute);
        // The lore gives 500 plus [超限]100, yet the expected multiplier is 1 + 3, so a cap applies.
        assertEquals(100 - 10 * (1 + 3), capped.getHealth(), 1e-9);
    }
}
