package com.valrirel.jimy.BAManager;

import java.util.HashMap;

public class AttackAtr {
    public double damageSum = 0;
    public double mobDamageSum = 0;
    public int damageLevel = 0;
    public double heal = 0;
    public int aoer = 0;
    public double aoed = 0;
    public double crit = 0;
    public double trueDamage = 0;
    public double critDamage = 0;
    public double finalDamage = 0;
    public double finalTrueDamage = 0;
    public int mobDamageLevel = 0;
    public double weaken = 0;
    public int breaker = 0;
    public int noDodge = 0;
    public int noBlock = 0;
    public HashMap<String, HashMap<String, Integer>> increaseAddMap = new HashMap();

    public AttackAtr newClone() {
        AttackAtr atr = new AttackAtr();
        atr.damageSum = damageSum;
        atr.damageLevel = damageLevel;
        atr.heal = heal;
        atr.aoer = aoer;
        atr.aoed = aoed;
        atr.crit = crit;
        atr.critDamage = critDamage;
        atr.trueDamage = trueDamage;
        atr.finalDamage = finalDamage;
        atr.finalTrueDamage = finalTrueDamage;
        atr.mobDamageLevel = mobDamageLevel;
        atr.weaken = weaken;
        atr.breaker = breaker;
        atr.noDodge = noDodge;
        atr.noBlock = noBlock;
        atr.increaseAddMap = increaseAddMap;
        atr.mobDamageSum = mobDamageSum;
        return atr;
    }

    public void addTo(AttackAtr atr) {
        damageSum += atr.damageSum;
        damageLevel += atr.damageLevel;
        heal += atr.heal;
        aoer += atr.aoer;
        aoed += atr.aoed;
        crit += atr.crit;
        critDamage += atr.critDamage;
        trueDamage += atr.trueDamage;
        finalDamage += atr.finalDamage;
        finalTrueDamage += atr.finalTrueDamage;
        mobDamageLevel += atr.mobDamageLevel;
        mobDamageSum += atr.mobDamageSum;
        weaken += atr.weaken;
        breaker += atr.breaker;
        noDodge += atr.noDodge;
        noBlock += atr.noBlock;
        for (String key : atr.increaseAddMap.keySet()) {
            HashMap<String, Integer> aMap = increaseAddMap.getOrDefault(key, new HashMap());
            HashMap<String, Integer> bMap = atr.increaseAddMap.get(key);
            for (String key2 : bMap.keySet()) {
                int i = aMap.getOrDefault(key2, 0);
                aMap.put(key2, i + bMap.get(key2));
            }
            increaseAddMap.put(key, aMap);
        }
    }

    public void format() {
        if (aoer > 10) {
            aoer = 10;
        }
        if (aoed > 120) {
            aoed = 120;
        }
        if (critDamage > 145) {
            critDamage = 145;
        }
        if (weaken > 45) {
            weaken = 45;
        }
        if (breaker > 45) {
            breaker = 45;
        }
        if (noBlock > 45) {
            noBlock = 45;
        }
        if (noDodge > 45) {
            noDodge = 45;
        }
    }
}
