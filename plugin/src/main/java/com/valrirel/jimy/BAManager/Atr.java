/*
 * Holds three name-keyed maps of attack, damage and task attributes and merges one Atr into
 * another key by key. Keys missing from this Atr get a new instance that takes in the other's
 * entry, and existing entries accumulate it through their own addTo.
 */
package com.valrirel.jimy.BAManager;

import java.util.HashMap;

public class Atr {
    private HashMap<String, AttackAtr> atkMap = new HashMap();
    private HashMap<String, DamageAtr> dmgMap = new HashMap();
    private HashMap<String, TaskAtr> tskMap = new HashMap();

    /**
     * Merging this into an empty Atr gives the copy its own new instance for every key, not the
     * objects held here.
     */
    public Atr newClone() {
        Atr atr = new Atr();
        atr.addTo(this);
        return atr;
    }

    /**
     * Keys present here but absent from the argument are left unchanged, and the argument's maps
     * are only read.
     */
    public void addTo(Atr atr) {
        HashMap<String, AttackAtr> aatkMap = atr.getAtkMap();
        for (String key : aatkMap.keySet()) {
            AttackAtr aatr = atkMap.getOrDefault(key, new AttackAtr());
            aatr.addTo(aatkMap.get(key));
            atkMap.put(key, aatr);
        }
        HashMap<String, DamageAtr> admgMap = atr.getDmgMap();
        for (String key : admgMap.keySet()) {
            DamageAtr datr = dmgMap.getOrDefault(key, new DamageAtr());
            datr.addTo(admgMap.get(key));
            dmgMap.put(key, datr);
        }
        HashMap<String, TaskAtr> atskMap = atr.getTskMap();
        for (String key : atskMap.keySet()) {
            TaskAtr tatr = tskMap.getOrDefault(key, new TaskAtr());
            tatr.addTo(atskMap.get(key));
            tskMap.put(key, tatr);
        }
    }

    /**
     * Returns the live map, so callers' edits change this Atr directly; the setters likewise store
     * the given map without copying.
     */
    public HashMap<String, AttackAtr> getAtkMap() {
        return atkMap;
    }

    public HashMap<String, DamageAtr> getDmgMap() {
        return dmgMap;
    }

    public HashMap<String, TaskAtr> getTskMap() {
        return tskMap;
    }

    public void setAtkMap(HashMap<String, AttackAtr> atkMap) {
        this.atkMap = atkMap;
    }

    public void setDmgMap(HashMap<String, DamageAtr> dmgMap) {
        this.dmgMap = dmgMap;
    }

    public void setTskMap(HashMap<String, TaskAtr> tskMap) {
        this.tskMap = tskMap;
    }
}
