/*
 * Holds a player's health, speed, healing, experience and buff data. Values accumulate through the
 * setters and addTo. formatAtr then caps the safe stats at their BigAttribute limits, adds the
 * unsafe values and finally scales health by the finalHealth percentage. format instead applies
 * fixed caps to finalHealth and speed.
 */
package com.valrirel.jimy.BAManager;

import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.List;

public class TaskAtr {

	/**
	 * Base health before formatAtr. Afterwards it already includes unsafeHealth and the
	 * finalHealth bonus.
	 */
	public double health = 0;
	public List<String> playerBuffList = new ArrayList();
	public List<Integer> levels = new ArrayList();
	public double speed = 0;
	public int healthHeal = 0;
	public int finalHealth = 0;
	private int expUp;
	private int unsafeHealthHeal;
	private double unsafeHealth;
	private double unsafeSpeed;
	private int unsafeFinalHealth;
	private int unsafeExpUp;

	public TaskAtr() {
		this.health = 0.0;
		this.playerBuffList = new ArrayList<String>();
		this.levels = new ArrayList<Integer>();
		this.speed = 0;
		this.healthHeal = 0;
		this.finalHealth = 0;
		this.unsafeHealthHeal = 0;

		this.unsafeHealth = 0;
		this.unsafeSpeed = 0;
		this.unsafeFinalHealth = 0;
		unsafeExpUp =0;
	}

	/**
	 * A limit of 0 or less means no cap. The finalHealth scaling runs after the unsafe values are
	 * added, so it scales them too: health 20 plus unsafe 5 with finalHealth 10 gives 25 +
	 * 25*10/100 = 27.5. Because health is a double, the percentage is not truncated. A second call
	 * would add the unsafe values and scale health again.
	 */
	public void formatAtr() {
		if (BigAttribute.healthX > 0 && this.health > BigAttribute.healthX)
			this.health = BigAttribute.healthX;
		if (BigAttribute.speedX > 0 && this.speed > BigAttribute.speedX)
			this.speed = BigAttribute.speedX;
		if (BigAttribute.healthHealX > 0 && this.healthHeal > BigAttribute.healthHealX)
			this.healthHeal = BigAttribute.healthHealX;
		if (BigAttribute.finalHealthX > 0 && this.finalHealth > BigAttribute.finalHealthX)
			this.finalHealth = BigAttribute.finalHealthX;
		if (BigAttribute.expUpX > 0 && this.expUp > BigAttribute.expUpX)
			this.expUp = BigAttribute.expUpX;
		
		health = health + unsafeHealth;
		healthHeal = healthHeal + unsafeHealthHeal;
		speed = speed + unsafeSpeed;
		finalHealth = finalHealth + unsafeFinalHealth;
		health = health + (health * finalHealth / 100);
		expUp =expUp + unsafeExpUp;
	}

	public int getUnsafeExpUp() {
		return unsafeExpUp;
	}

	public void setUnsafeExpUp(int unsafeExpUp) {
		this.unsafeExpUp = unsafeExpUp;
	}

	public int getExpUp() {
		return expUp;
	}

	public int getFinalHealth() {
		return finalHealth;
	}

	public int getUnsafeFinalHealth() {
		return unsafeFinalHealth;
	}

	public void setExpUp(int expUp) {
		this.expUp = expUp;
	}

	public void setFinalHealth(int finalHealth) {
		this.finalHealth = finalHealth;
	}

	public void setUnsafeFinalHealth(int unsafeFinalHealth) {
		this.unsafeFinalHealth = unsafeFinalHealth;
	}

	public double getUnsafeHealth() {
		return unsafeHealth;
	}

	public double getUnsafeSpeed() {
		return unsafeSpeed;
	}

	public int getUnsafeHealthHeal() {
		return unsafeHealthHeal;
	}

	public void setUnsafeHealth(double unsafeHealth) {
		this.unsafeHealth = unsafeHealth;
	}

	public void setUnsafeHealthHeal(int unsafeHealthHeal) {
		this.unsafeHealthHeal = unsafeHealthHeal;
	}

	public void setUnsafeSpeed(double unsafeSpeed) {
		this.unsafeSpeed = unsafeSpeed;
	}

	public int getHealthHeal() {
		return healthHeal;
	}

	public void setHealthHeal(int healthHeal) {
		this.healthHeal = healthHeal;
	}

	public double getHealth() {
		return health;
	}

	public List<String> getPlayerBuffList() {
		return playerBuffList;
	}

	public List<Integer> getLevels() {
		return levels;
	}

	public double getSpeed() {
		return speed;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	/**
	 * Stores the given list itself, so a later addTo appends into the caller's list.
	 */
	public void setPlayerBuffList(List<String> playerBuffList) {
		this.playerBuffList = playerBuffList;
	}

	public void setLevels(List<Integer> levels) {
		this.levels = levels;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * Adds health, finalHealth, speed and healthHeal, and appends atr's buff names and levels to
	 * this object's lists. expUp and the unsafe fields are not merged.
	 */
	public void addTo(TaskAtr atr) {
		health += atr.health;
		finalHealth += atr.finalHealth;
		speed += atr.speed;
		healthHeal += atr.healthHeal;
		playerBuffList.addAll(atr.playerBuffList);
		levels.addAll(atr.levels);
	}

	/**
	 * Fixed caps that do not depend on configuration. health, healthHeal and expUp are left as
	 * they are.
	 */
	public void format() {
		if (finalHealth > 30) {
			finalHealth = 30;
		}
		if (speed > 60) {
			speed = 60;
		}
	}
}
