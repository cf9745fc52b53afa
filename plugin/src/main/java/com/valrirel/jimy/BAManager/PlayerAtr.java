package com.valrirel.jimy.BAManager;

/**
 * Groups one AttackAtr, DamageAtr and TaskAtr, each built by its no-argument constructor.
 */
public class PlayerAtr {
    public AttackAtr aatr = new AttackAtr();
    public DamageAtr datr = new DamageAtr();
    public TaskAtr tatr = new TaskAtr();
}
