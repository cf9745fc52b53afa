/*
 * Holds a defender's protective stats, which arrive through the setters, the public fields and
 * addTo. formatAtr bounds them by capping dodge, block and injury at configured BigAttribute
 * limits and then adding their unsafe values. format instead applies fixed caps. The damage
 * listener reads armor, dodge, block and injury after formatAtr has run.
 */
package com.valrirel.jimy.BAManager;

import com.valrirel.jimy.BigAttribute;

public class DamageAtr {

	public int armor = 0;
	public int dodge = 0;
	public int block = 0;
	public int injury = 0;
	public int critArmor = 0;
	public int trueArmor = 0;
	public int critBreaker = 0;
	public int mobArmor = 0;
	private boolean mob;
	private int unsafeDodge;
	private int unsafeBlock;
	private int unsafeInjury;

	public DamageAtr() {
		armor = 0;
		dodge = 0;
		block = 0;
		injury = 0;
		mob = false;
		unsafeDodge = 0;
		unsafeBlock = 0;
		unsafeInjury = 0;

	}

	/**
	 * A limit of 0 or less leaves the stat uncapped, and armor is not capped here. With dodgeX 40,
	 * dodge 55 and unsafeDodge 10, the result is 50. Calling this again would add the unsafe
	 * values a second time.
	 */
	public void formatAtr() {
		if (BigAttribute.dodgeX > 0 && dodge > BigAttribute.dodgeX) {
			dodge = BigAttribute.dodgeX;
		}
		if (BigAttribute.blockX > 0 && block > BigAttribute.blockX) {
			block = BigAttribute.blockX;
		}
		if (BigAttribute.injuryX > 0 && injury > BigAttribute.injuryX) {
			injury = BigAttribute.injuryX;
		}
		dodge = dodge + unsafeDodge;
		block = block + unsafeBlock;
		injury = injury + unsafeInjury;
	}

	public int getUnsafeBlock() {
		return unsafeBlock;
	}

	public int getUnsafeDodge() {
		return unsafeDodge;
	}

	public int getUnsafeInjury() {
		return unsafeInjury;
	}

	public void setUnsafeBlock(int unsafeBlock) {
		this.unsafeBlock = unsafeBlock;
	}

	public void setUnsafeDodge(int unsafeDodge) {
		this.unsafeDodge = unsafeDodge;
	}

	public void setUnsafeInjury(int unsafeInjury) {
		this.unsafeInjury = unsafeInjury;
	}

	public int getArmor() {
		return armor;
	}

	public int getDodge() {
		return dodge;
	}

	public boolean isMob() {
		return mob;
	}

	public void setArmor(int armor) {
		this.armor = armor;
	}

	public void setDodge(int dodge) {
		this.dodge = dodge;
	}

	public void setMob(boolean mob) {
		this.mob = mob;
	}

	public int getBlock() {
		return block;
	}

	public void setBlock(int block) {
		this.block = block;
	}

	public int getInjury() {
		return injury;
	}

	public void setInjury(int injury) {
		this.injury = injury;
	}

	/**
	 * Sums only the public stats; the mob flag and the unsafe fields of atr are ignored.
	 */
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

	/**
	 * Fixed limits that do not depend on configuration. armor has no cap here and the unsafe
	 * fields are not touched.
	 */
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
