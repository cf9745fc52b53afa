/*
 * Checks how lore stacks raise a player's attack and then fade, reading the attack from the first
 * line of /batr me after each step. Players join holding a sword with lore and get a stack limit
 * from a worn helmet or a battle item. They then hit or kill through the fixture's server while
 * its ticks advance, and BigAttribute.increaseMap, keyed by player name, is read directly.
 */
package com.valrirel.jimy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

class IncreaseTest extends ServerFixture {

    static final String[] COMBO = {"攻击力: 10", "叠加攻击>连击>2", "攻击力: 3 每层连击>2"};

    /**
     * The tests rely on the attack being the first line that /batr me prints.
     */
    static String attack(Player player) {
        return me(player).get(0);
    }

    @Test
    void hitsStackUpToTheLimitRaiseAttackAndDecay() {
        Player ren = join("Ren", COMBO);
        wear(ren, "上限连击>5");
        Zombie zombie = zombie(1, 0);
        assertEquals("攻击力: 10.0", attack(ren));
        zombie.damage(1, ren);
        assertEquals("攻击力: 13.0", attack(ren));
        zombie.damage(1, ren);
        zombie.damage(1, ren);
        zombie.damage(1, ren);
        // The three later hits add only 3 more, because the worn limit holds the attack at 16.
        assertEquals("攻击力: 16.0", attack(ren));
        // No hit lands from here on: the attack holds at 16 after 20 ticks, is 13 after 40 ticks
        // and is back to 10 after 100.
        server.tick(20);
        assertEquals("攻击力: 16.0", attack(ren));
        server.tick(20);
        assertEquals("攻击力: 13.0", attack(ren));
        server.tick(60);
        assertEquals("攻击力: 10.0", attack(ren));
        // The name's entry stays in the map once every level is gone, empty rather than removed,
        // since get must not return null here.
        assertTrue(BigAttribute.increaseMap.get("Ren").isEmpty());
    }

    @Test
    void killsStackAndKilledPlayersLoseTwentyLevels() {
        Player hunter = join("Hunter", "叠加击杀怪物>猎杀>1", "叠加击杀玩家>猎杀>3", "攻击力: 2 每层猎杀>1");
        wear(hunter, "上限猎杀>10");
        Zombie zombie = zombie(1, 0);
        // The zombie is set to 1 health so this blow kills it, and the hunter's lore stacks only
        // on kills.
        zombie.setHealth(1);
        zombie.damage(10, hunter);
        assertTrue(zombie.isDead());
        assertEquals("攻击力: 2.0", attack(hunter));
        // Prey lose 20 levels on death, floored at 0 (30 becomes 10, and 15 becomes 0), and each
        // player kill adds 6 attack until the attack stops at 20.
        int[] levels = {30, 15, 20, 5};
        int[] left = {10, 0, 0, 0};
        String[] attacks = {"攻击力: 8.0", "攻击力: 14.0", "攻击力: 20.0", "攻击力: 20.0"};
        for (int i = 0; i < levels.length; i++) {
            Player prey = join("Prey" + i);
            prey.setLevel(levels[i]);
            prey.setHealth(1);
            prey.damage(10, hunter);
            assertTrue(prey.isDead());
            assertEquals(left[i], prey.getLevel());
            assertEquals(attacks[i], attack(hunter));
        }
    }

    @Test
    void stacksNeedALimitForTheirTagAndServeOnlyTheirHolder() {
        Player bare = join("Bare", COMBO);
        Player other = join("Other", COMBO);
        wear(other, "上限猎杀>5");
        Player both = join("Both", COMBO);
        // A ring in battle-item slot 3 carries a second limit for the same tag as the helmet.
        BattleAPI.setBattleItem(both, 3, item(Material.STONE, "[饰品] 戒", "上限连击>3"));
        wear(both, "上限连击>1");
        Player idle = join("Idle", COMBO);
        wear(idle, "上限连击>5");
        Zombie zombie = zombie(1, 0);
        // Idle never attacks, so the stacks the others earn must leave its attack at 10.
        for (Player player : Arrays.asList(bare, other, both)) {
            zombie.damage(1, player);
            zombie.damage(1, player);
        }
        assertEquals("攻击力: 10.0", attack(bare));
        assertTrue(BigAttribute.increaseMap.get("Bare").isEmpty());
        assertEquals("攻击力: 10.0", attack(other));
        assertEquals("攻击力: 16.0", attack(both));
        assertEquals("攻击力: 10.0", attack(idle));
    }
}
