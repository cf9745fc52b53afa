package com.valrirel.jimy.BAAPI;

import java.util.List;

import org.bukkit.entity.Player;

public interface AttributeSupplier {

    public List<String> getDamageAtr(Player player);

    public List<String> getAttackAtr(Player player);

    public List<String> getTaskAtr(Player player);
}
