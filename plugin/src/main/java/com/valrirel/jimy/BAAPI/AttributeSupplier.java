/*
 * Lets other code supply per-player lists of attribute text lines, which the attack listener
 * parses like item lore.
 */
package com.valrirel.jimy.BAAPI;

import java.util.List;

import org.bukkit.entity.Player;

public interface AttributeSupplier {
    List<String> getAttackAtr(Player player);

    List<String> getDamageAtr(Player player);

    List<String> getTaskAtr(Player player);

    List<String> getSuitLore(Player player);
}
