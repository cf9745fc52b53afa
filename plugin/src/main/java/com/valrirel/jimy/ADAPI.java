/*
 * Keeps one static arena location that other code sets and reads, plus a range check that requires
 * both locations to be in the same world.
 */
package com.valrirel.jimy;

import org.bukkit.Location;

public class ADAPI
{
	//竞技场位置, 由其他插件设置, null 为没有竞技场
	private static Location aLoc;

	public static Location getaLoc()
	{
		return aLoc;
	}

	public static void setaLoc(Location loc)
	{
		aLoc = loc;
	}

	public static boolean isInLoc(Location center, Location loc, int range)
	{
		// The world check comes first because Bukkit's distance throws for locations in different
		// worlds, and && skips distance when the worlds differ.
		return (center.getWorld() == loc.getWorld()) && (center.distance(loc) <= range);
	}
}
