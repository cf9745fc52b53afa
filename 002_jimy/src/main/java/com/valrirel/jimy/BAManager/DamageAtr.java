package com.valrirel.jimy.BAManager;

public class DamageAtr {
    public int armor = 0;
    public int dodge = 0;
    public int block = 0;
    public int injury = 0;
    public int critArmor = 0;
    public int trueArmor = 0;
    public int critBreaker = 0;
    public int mobArmor = 0;

    public void addTo(DamageAtr atr) {
        armor += atr.armor;
        dodge += atr.dodge;
        block += atr.block;
        injury += atr.injury;
        critArmor += atr.critArmor;
        trueArmor += atr.trueArmor;
        critBreaker += atr.critBreaker;
        mobArmor += atr.mobArmor;
    }

    public void format() {
        if (dodge > 50) {
            dodge = 50;
        }
        if (block > 50) {
            block = 50;
        }
        if (injury > 40) {
            injury = 40;
        }
        if (critArmor > 100) {
            critArmor = 100;
        }
        if (trueArmor > 80) {
            trueArmor = 80;
        }
        if (critBreaker > 60) {
            critBreaker = 60;
        }
        if (mobArmor > 90) {
            mobArmor = 90;
        }
    }
}
