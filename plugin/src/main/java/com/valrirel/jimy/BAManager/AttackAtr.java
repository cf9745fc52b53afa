/*
 * Holds an attacker's offensive stats as public numeric fields, with private unsafe counterparts.
 * Stats accumulate through the setters or through addTo, which merges another AttackAtr into this
 * one. They are then finalised by formatAtr, which caps each safe stat at its configured
 * BigAttribute limit and adds the unsafe value afterwards, or by format, which applies fixed caps.
 * newClone produces an independent copy of the public stats and of increaseAddMap.
 */
package com.valrirel.jimy.BAManager;

import com.valrirel.jimy.BigAttribute;

import java.util.HashMap;

public class AttackAtr {
	public double damageSum = 0;
	public int damageLevel = 0;
	public double heal = 0;
	private boolean mob;
	public int aoer = 0;
	public double aoed = 0;
	public double crit = 0;
	public double trueDamage = 0;
	public double critDamage = 0;
	public double finalDamage = 0;
	public double finalTrueDamage = 0;
	public int mobDamageLevel = 0;
	public double mobDamageSum = 0;
	public double weaken = 0;
	public int breaker = 0;
	public int noDodge = 0;
	public int noBlock = 0;
	/**
	 * Nested counts keyed by an outer string and then an inner string. addTo sums the inner
	 * counts, and newClone copies each inner map.
	 */
	public HashMap<String, HashMap<String, Integer>> increaseAddMap = new HashMap();
	private int attackSpeed;

	// 不安全的
	private double unsafeCrit;
	/**
	 * Each unsafe value is added to its safe counterpart only in formatAtr, after the cap, so the
	 * configured maximum never limits it.
	 */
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

	/**
	 * The field initialisers already zero these values. The constructor sets them again and also
	 * sets mob to false and attackSpeed to zero.
	 */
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

	/**
	 * A cap applies only when its limit is above zero, so a limit of 0 leaves the stat uncapped.
	 * With damageX 50, damageSum 80 and unsafeDamageSum 10, the result is 50 + 10 = 60. A second
	 * call would add the unsafe values again. weaken, breaker, noDodge, noBlock, mobDamageSum and
	 * attackSpeed are left unchanged here.
	 */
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
		// The sum is a double, so the cast truncates: level 3 with an unsafe value of 1.7 gives 4.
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

	/**
	 * Copies the public stats and deep-copies increaseAddMap one level down, so later changes to
	 * the copy's inner maps leave this object untouched. mob, attackSpeed and the unsafe fields
	 * are not copied and keep their constructor values.
	 */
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
		for (String key : increaseAddMap.keySet()) {
			atr.increaseAddMap.put(key, new HashMap<String, Integer>(increaseAddMap.get(key)));
		}
		atr.mobDamageSum = mobDamageSum;
		return atr;
	}

	/**
	 * Adds every public stat of atr into this object and only reads atr. mob, attackSpeed and the
	 * unsafe fields are not merged.
	 */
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
			// A missing outer key gets a fresh map, which the put below stores. For example, this
			// {a:{x:2}} merged with {a:{x:3,y:1}} becomes {a:{x:5,y:1}}.
			HashMap<String, Integer> aMap = increaseAddMap.getOrDefault(key, new HashMap());
			HashMap<String, Integer> bMap = atr.increaseAddMap.get(key);
			for (String key2 : bMap.keySet()) {
				int i = aMap.getOrDefault(key2, 0);
				aMap.put(key2, i + bMap.get(key2));
			}
			increaseAddMap.put(key, aMap);
		}
	}

	/**
	 * Fixed caps that do not depend on the configured BigAttribute limits. Only upper bounds are
	 * enforced, so negative values pass through, and the unsafe fields are left untouched.
	 */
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
