/*
 * Finds the online player who fired or threw an entity by reading the internal entity wrapped
 * inside the Bukkit entity, calling its thrower getter, and looking up that thrower's UUID. The
 * reflected field and methods are cached in static fields. They are looked up again only when the
 * cached member's declaring class is not a supertype of the new class.
 */
package com.valrirel.jimy.BAUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class BAGetBulltShooterUtil {

	private static Field handle;
	private static Method getThrower;
	private static Method getUniqueID;
	private static boolean initReflectNMSEntity = false;
	private static boolean initReflectCraftEntityClass = false;

	/**
	 * Returns null on a null entity, a missing field or getter, a null thrower or an offline
	 * player.
	 */
	public static Player getBulletShooter(Entity damageSource) {
		try {
			Object nmsBullet = getNMSEntity(damageSource);
			Object nmsShooter = getShooter(nmsBullet);
			if (nmsShooter == null) {
				return null;
			}
			// getUniqueID is only set by getShooter's lookup, so that call must come first.
			UUID uuid = (UUID) getUniqueID.invoke(nmsShooter);
			return Bukkit.getPlayer(uuid);
		} catch (Throwable e) {
			// 反射失败时视为没有射击者
		}
		return null;
	}

	private static Object getNMSEntity(Entity entity) throws Throwable {
		if (entity == null) {
			return null;
		}
		initReflectEntity(entity.getClass());
		if (handle != null) {
			return handle.get(entity);
		}
		return null;
	}

	private static Object getShooter(Object nmsBullet) throws Throwable {
		if (nmsBullet == null) {
			return null;
		}
		initReflectNMSEntity(nmsBullet.getClass());
		if (getThrower != null) {
			return getThrower.invoke(nmsBullet);
		}
		return null;
	}

	private static void initReflectEntity(Class<?> craftEntityClass) {
		if (craftEntityClass == null) {
			return;
		}
		if (!initReflectCraftEntityClass || handle == null || !handle.getDeclaringClass().isAssignableFrom(craftEntityClass)) {
			// The stack is filled subclass first and popped top-down, so for C extends B extends
			// A, A is searched before B and C. The highest declaration of the name wins.
			handle = getSuperField(craftEntityClass, "entity");
		}
		initReflectCraftEntityClass = true;
	}

	private static Field getSuperField(Class<?> clazz, String name) {
		Stack<Class<?>> stack = new Stack<Class<?>>();
		stack.push(clazz);
		while ((clazz = clazz.getSuperclass()) != null && clazz != Object.class) {
			stack.push(clazz);
		}
		while (!stack.empty()) {
			Class<?> top = stack.pop();
			Field[] fields = top.getDeclaredFields();
			for (Field field : fields) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}

	private static void initReflectNMSEntity(Class<?> NMSEntityClass) {
		if (NMSEntityClass == null) {
			return;
		}
		if (!initReflectNMSEntity || getThrower == null || !getThrower.getDeclaringClass().isAssignableFrom(NMSEntityClass)) {
			// Cleared so a getter cached from an unrelated class is not kept when the new class
			// has none.
			getThrower = null;
			Method[] methods = NMSEntityClass.getMethods();
			for (Method method : methods) {
				// Names match ignoring case; if several methods match, the last one getMethods
				// returns is kept.
				if (method.getName().equalsIgnoreCase("getUniqueID") || method.getName().equalsIgnoreCase("func_110124_au")) {
					getUniqueID = method;
					getUniqueID.setAccessible(true);
				} else if (method.getName().equalsIgnoreCase("getThrower")) {
					getThrower = method;
					getThrower.setAccessible(true);
				}
			}
		}
		initReflectNMSEntity = true;
	}

}
