package com.valrirel.jimy.BAManager;

import java.util.ArrayList;
import java.util.List;

public class TaskAtr {
    public double health = 0;
    public int finalHealth = 0;
    public List<String> playerBuffList = new ArrayList();
    public List<Integer> levels = new ArrayList();
    public double speed = 0;
    public int healthHeal = 0;

    public void addTo(TaskAtr atr) {
        health += atr.health;
        finalHealth += atr.finalHealth;
        speed += atr.speed;
        healthHeal += atr.healthHeal;
        playerBuffList.addAll(atr.playerBuffList);
        levels.addAll(atr.levels);
    }

    public void format() {
        if (finalHealth > 30) {
            finalHealth = 30;
        }
        if (speed > 60) {
            speed = 60;
        }
    }
}
