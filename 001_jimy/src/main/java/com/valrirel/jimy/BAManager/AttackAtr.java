package com.valrirel.jimy.BAManager;

import com.valrirel.jimy.BigAttribute;

public class AttackAtr {
	private double damageSum;
	private int damageLevel;
	private double heal;
	private boolean mob;
	private int aoer;
	private double aoed;
	private double crit;
	private double trueDamage;
	private double critDamage;
	private double finalDamage;
	private double finalTrueDamage;
	private int mobDamageLevel;
	private int attackSpeed;

	// 不安全的
	private double unsafeCrit;
	private double unsafeCritDamage;
	private double unsafeDamageSum;
	private double unsafeDamageLevel;
	private double unsafeHeal;
	private int unsafeAoer;
	private double unsafeAoed;
	private double unsafeTrueDamage;
	private double unsafeFinalDamage;
	private double unsafeFinalTrueDamage;
	private int unsafeMobDamageLevel;

	public AttackAtr() {
		damageSum = 0;
		damageLevel = 0;
		heal = 0;
		mob = false;
		aoer = 0;
		aoed = 0;
		crit = 0;
		trueDamage = 0;
		critDamage = 0;
		finalDamage = 0;
		finalTrueDamage = 0;
		mobDamageLevel = 0;
		attackSpeed = 0;
		unsafeCrit = 0;
		unsafeCritDamage = 0;
		unsafeDamageSum = 0;
		unsafeDamageLevel = 0;
		unsafeHeal = 0;
		unsafeAoer = 0;
		unsafeAoed = 0;
		unsafeTrueDamage = 0;
		unsafeFinalDamage = 0;
		unsafeFinalTrueDamage = 0;
		unsafeMobDamageLevel = 0;

	}

	public void formatAtr() {
		if (BigAttribute.damageX > 0 && damageSum > BigAttribute.damageX) {
			damageSum = BigAttribute.damageX;
		}
		if (BigAttribute.sumX > 0 && damageLevel > BigAttribute.sumX) {
			damageLevel = BigAttribute.sumX;
		}
		if (BigAttribute.lifeStealX > 0 && heal > BigAttribute.lifeStealX) {
			heal = BigAttribute.lifeStealX;
		}
		if (BigAttribute.AOERX > 0 && aoer > BigAttribute.AOERX) {
			aoer = BigAttribute.AOERX;
		}
		if (BigAttribute.AOEDX > 0 && aoed > BigAttribute.AOEDX) {
			aoed = BigAttribute.AOEDX;
		}
		if (BigAttribute.critX > 0 && crit > BigAttribute.critX) {
			crit = BigAttribute.critX;
		}
		if (BigAttribute.trueDamageX > 0 && trueDamage > BigAttribute.trueDamageX) {
			trueDamage = BigAttribute.trueDamageX;
		}
		if (BigAttribute.critDamageX > 0 && critDamage > BigAttribute.critDamageX) {
			critDamage = BigAttribute.critDamageX;
		}
		if (BigAttribute.finalDamageX > 0 && finalDamage > BigAttribute.finalDamageX) {
			finalDamage = BigAttribute.finalDamageX;
		}
		if (BigAttribute.finalTrueDamageX > 0 && finalTrueDamage > BigAttribute.finalTrueDamageX) {
			finalTrueDamage = BigAttribute.finalTrueDamageX;
		}
		if (BigAttribute.sumMobDamageX > 0 && mobDamageLevel > BigAttribute.sumMobDamageX) {
			mobDamageLevel = BigAttribute.sumMobDamageX;
		}
		crit =crit + unsafeCrit;
		critDamage =critDamage + unsafeCritDamage;
		damageSum =damageSum + unsafeDamageSum;
		damageLevel = (int) (damageLevel + unsafeDamageLevel);
		heal =heal + unsafeHeal;
		aoer =aoer + unsafeAoer;
		aoed =aoed + unsafeAoed;
		trueDamage =trueDamage + unsafeTrueDamage;
		finalDamage =finalDamage + unsafeFinalDamage;
		finalTrueDamage =finalTrueDamage + unsafeFinalTrueDamage;
		mobDamageLevel =mobDamageLevel + unsafeMobDamageLevel;
	}

	public double getUnsafeAoed() {
		return unsafeAoed;
	}

	public double getUnsafeDamageLevel() {
		return unsafeDamageLevel;
	}

	public double getUnsafeDamageSum() {
		return unsafeDamageSum;
	}

	public double getUnsafeFinalDamage() {
		return unsafeFinalDamage;
	}

	public void setUnsafeAoed(double unsafeAoed) {
		this.unsafeAoed = unsafeAoed;
	}

	public double getUnsafeFinalTrueDamage() {
		return unsafeFinalTrueDamage;
	}

	public double getUnsafeHeal() {
		return unsafeHeal;
	}

	public double getUnsafeTrueDamage() {
		return unsafeTrueDamage;
	}

	public int getUnsafeAoer() {
		return unsafeAoer;
	}

	public int getUnsafeMobDamageLevel() {
		return unsafeMobDamageLevel;
	}

	public void setUnsafeAoer(int unsafeAoer) {
		this.unsafeAoer = unsafeAoer;
	}

	public void setUnsafeDamageLevel(double unsafeDamageLevel) {
		this.unsafeDamageLevel = unsafeDamageLevel;
	}

	public void setUnsafeDamageSum(double unsafeDamageSum) {
		this.unsafeDamageSum = unsafeDamageSum;
	}

	public void setUnsafeFinalDamage(double unsafeFinalDamage) {
		this.unsafeFinalDamage = unsafeFinalDamage;
	}

	public void setUnsafeFinalTrueDamage(double unsafeFinalTrueDamage) {
		this.unsafeFinalTrueDamage = unsafeFinalTrueDamage;
	}

	public void setUnsafeHeal(double unsafeHeal) {
		this.unsafeHeal = unsafeHeal;
	}

	public void setUnsafeTrueDamage(double unsafeTrueDamage) {
		this.unsafeTrueDamage = unsafeTrueDamage;
	}

	public void setUnsafeMobDamageLevel(int unsafeMobDamageLevel) {
		this.unsafeMobDamageLevel = unsafeMobDamageLevel;
	}

	public int getAttackSpeed() {
		return attackSpeed;
	}

	public void setAttackSpeed(int attackSpeed) {
		this.attackSpeed = attackSpeed;
	}

	public double getUnsafeCrit() {
		return unsafeCrit;
	}

	public double getUnsafeCritDamage() {
		return unsafeCritDamage;
	}

	public void setUnsafeCrit(double unsafeCrit) {
		this.unsafeCrit = unsafeCrit;
	}

	public void setUnsafeCritDamage(double unsafeCritDamage) {
		this.unsafeCritDamage = unsafeCritDamage;
	}

	public double getTrueDamage() {
		return trueDamage;
	}

	public void setTrueDamage(double trueDamage) {
		this.trueDamage = trueDamage;
	}

	public double getCrit() {
		return crit;
	}

	public double getCritDamage() {
		return critDamage;
	}

	public void setCrit(double crit) {
		this.crit = crit;
	}

	public void setCritDamage(double critDamage) {
		this.critDamage = critDamage;
	}

	public int getAoer() {
		return aoer;
	}

	public double getAoed() {
		return aoed;
	}

	public void setAoer(int aoer) {
		this.aoer = aoer;
	}

	public void setAoed(double aoed) {
		this.aoed = aoed;
	}

	public double getDamageSum() {
		return damageSum;
	}

	public int getDamageLevel() {
		return damageLevel;
	}

	public double getHeal() {
		return heal;
	}

	public boolean isMob() {
		return mob;
	}

	public void setDamageSum(double damageSum) {
		this.damageSum = damageSum;
	}

	public void setDamageLevel(int damageLevel) {
		this.damageLevel = damageLevel;
	}

	public void setHeal(double heal) {
		this.heal = heal;
	}

	public void setMob(boolean mob) {
		this.mob = mob;
	}

	public double getFinalDamage() {
		return finalDamage;
	}

	public double getFinalTrueDamage() {
		return finalTrueDamage;
	}

	public void setFinalDamage(double finalDamage) {
		this.finalDamage = finalDamage;
	}

	public void setFinalTrueDamage(double finalTrueDamage) {
		this.finalTrueDamage = finalTrueDamage;
	}

	public int getMobDamageLevel() {
		return mobDamageLevel;
	}

	public void setMobDamageLevel(int mobDamageLevel) {
		this.mobDamageLevel = mobDamageLevel;
	}

}
