/*
 * Plugin main class that holds the program's shared state as public static fields: display labels
 * and numbers, and per-player maps for attributes, cooldowns and battle inventories. onEnable
 * creates several of these maps, loads the config, registers the listeners and starts the
 * repeating tasks that use this state. onCommand serves the batr subcommands open, reload, see and
 * me, reading battleMap and the computed attributes. onDisable saves data for each online player.
 */
package com.valrirel.jimy;

import com.valrirel.jimy.BAGui.BAInventory;
import com.valrirel.jimy.BAListener.BADamageListener;
import com.valrirel.jimy.BAListener.BAEntityDeathListener;
import com.valrirel.jimy.BAListener.BAGameListener;
import com.valrirel.jimy.BAListener.BAPlayerAttackListener;
import com.valrirel.jimy.BAListener.BAPlayerClickListener;
import com.valrirel.jimy.BAListener.BAPlayerCloseListener;
import com.valrirel.jimy.BAListener.BAPlayerDamageListener;
import com.valrirel.jimy.BAListener.BAPlayerDeathListener;
import com.valrirel.jimy.BAListener.BAPlayerGameListener;
import com.valrirel.jimy.BAManager.Atr;
import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BAManager.PlayerAtr;
import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BARunnable.AttackSpeedRunnable;
import com.valrirel.jimy.BARunnable.CooldownRunnable;
import com.valrirel.jimy.BARunnable.IncreaseCooldown;
import com.valrirel.jimy.BARunnable.PlayerAttributeRunnable;
import com.valrirel.jimy.BARunnable.PlayerSuitRunnable;
import com.valrirel.jimy.BARunnable.PlayerTimeCheckRunnable;
import com.valrirel.jimy.BAUtils.BAAtrUtil;
import com.valrirel.jimy.ConfigUtils.ConfigLoad;
import com.valrirel.jimy.ConfigUtils.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public final class BigAttribute extends JavaPlugin
{
	/**
	 * Absolute path of the plugin's data folder, set in onEnable.
	 */
	public static String root;
	public static String damageL;
	public static String critL;
	public static String critDamageL;
	public static String critArmorL;
	public static String critBreakerL;
	public static String healthHealL;
	public static String healthL;
	public static String lifeStealL;
	public static String trueArmorL;
	public static String weakenL;
	public static String finalHealthL;
	public static String moveL;
	public static String buffL;
	public static String ABuffL;
	public static String mobDamageL;
	public static String mobArmourL;
	public static String armorL;
	public static String dodgeL;
	public static String typeL;
	public static String banTypeL;
	public static String armorTypeL;
	public static String sumL;
	public static String attackSpeedL;
	public static String speedL;
	public static String AOER;
	public static String AOED;
	public static String blockL;
	public static String blockBreakerL;
	public static String finalDamageL;
	public static String finalTrueDamageL;
	public static String injuryL;
	public static String sumMobDamageL;
	public static String armorBreak;
	public static String trueDamage;
	public static String dodgeBreaker;
	public static String increaseAddL;
	public static String increaseLimitL;
	//ATR
	public static String expUpL, attackRangeL;
	public static int damageX, critX, critDamageX, critArmorX, healthHealX, healthX, finalHealthX, lifeStealX, sumMobDamageX, armorBreakX, trueDamageX, dodgeBreakerX;
	public static int mobDamageX, mobArmourX, armorX, dodgeX, sumX, attackRangeX, speedX, AOERX, AOEDX, blockX, mobFinalLimit, expUpX, blockBreakerX, finalDamageX, finalTrueDamageX, injuryX;
	public static List<String> noTrueDamageWorlds;

	public static String suit;
	public static String battleNeed;
	public static String delLore = ChatColor.GOLD + "" + ChatColor.RED + "-";
	/**
	 * Battle inventories keyed by player name; created in onEnable, so it is null before that,
	 * which BattleAPI checks for.
	 */
	public static HashMap<String, BAInventory> battleMap;
	public static String invTitle;
	public static String invItemName;
	public static String invNeedLore1;
	public static String invNeedLore2;
	public static String invNeedLore3;
	public static String invNeedLore4;
	public static String invNeedLore5;
	public static String invMessage;

	public static String noShift;
	public static String bindLore;
	public static String dropLore;
	public static String removeLore;
	public static List<String> invItemLore;

	public static String timeFormat;
	public static String timeLore;
	public static String matcherRegex;
	public static String getRegex;
	/**
	 * Matches digits with at most one decimal digit, e.g. "12" or "12.5"; with find() on "12.55"
	 * the match is "12.5".
	 */
	public static final Pattern pattern = Pattern.compile("\\d+(\\.\\d)?");

	public static String timeMessage;

	public static String onTypeL;
	public static String onUnsafeL;
	public static String onHealthL;
	public static String onIncrease;

	/**
	 * Keyed by Player object, not name, unlike battleMap and noHealSet.
	 */
	public static HashMap<Player, Atr> playerAtrMap = new HashMap();
	public static HashMap<String, PotionEffectType> buffMap = new HashMap();
	public static HashMap<String, HashMap<Integer, HashMap<String, Integer>>> suitMap;
	public static HashMap<Player, HashMap<String, Integer>> playerMap;
	public static List<String> buffNameList = new ArrayList();
	public static List<Integer> gunList = new ArrayList();
	public static HashMap<String, Integer> typeMap;
	//Cooldown
	public static HashMap<Player, Integer> healCdMap, attackSpeedMap;
	/**
	 * Created in onEnable, not at declaration.
	 */
	public static HashSet<Player> noDmgSet;
	//PLAYER_EXP
	public static HashMap<Player, Integer> expMap;
	//API
	public static HashMap<Player, List<String>> apiMap;
	/**
	 * These maps are created at class load, so they exist even before onEnable runs.
	 */
	public static HashMap<Player, HashMap<String, Integer>> increaseLimitMap = new HashMap();
	public static HashMap<Player, Integer> weakMap = new HashMap();
	public static HashMap<String, HashMap<String, Integer>> increaseMap = new HashMap();
	public static HashMap<Player, Integer> damageMap;
	public static HashSet<String> noHealSet = new HashSet();
	public static HashMap<String, List<String>> typeLists;
	public static ADAPI adapi;
	public static String paranoia;
	public static String damageItem;
	public static HashMap<String, String> increaseEvents = new HashMap();
	public static Plugin plugin;
	public static String critMessage;
	public static String dodgeMessage;
	public static String blockMessage;
	public static String injuryMessage;

	public static String dodgeMessage2;
	public static String blockMessage2;
	public static String injuryMessage2;
	public static String weakMessage;
	public static String armorMessage;
	/**
	 * Filled and emptied through BattleAPI.setNoAvoid.
	 */
	public static HashSet<Player> avoidSet = new HashSet();

	/**
	 * The maps are created first, so they are non-null by the time the config is loaded, the
	 * listeners are registered and the tasks are started.
	 */
	public void onEnable()
	{
		adapi = new ADAPI();
		apiMap = new HashMap<>();
		noDmgSet = new HashSet<>();
		attackSpeedMap = new HashMap<>();
		damageMap = new HashMap();
		expMap = new HashMap<>();
		battleMap = new HashMap<>();
		// Looked up by name through the plugin manager rather than assigned from this; it is this
		// instance only when the plugin is registered as BigAttribute.
		plugin = Bukkit.getPluginManager().getPlugin("BigAttribute");
		root = getDataFolder().getAbsolutePath();
		// Writes the bundled config.yml into the data folder only when none exists, before
		// ConfigLoad reads it.
		saveDefaultConfig();
		ConfigLoad.update();
		ConfigLoad.buffUpdate();
		// Each listener is registered with this plugin as owner, so Bukkit unregisters them when
		// the plugin is disabled.
		Bukkit.getPluginManager().registerEvents(new BADamageListener(), this);
		Bukkit.getPluginManager().registerEvents(new BAEntityDeathListener(), this);
		Bukkit.getPluginManager().registerEvents(new BAPlayerClickListener(), this);
		Bukkit.getPluginManager().registerEvents(new BAPlayerCloseListener(), this);
		Bukkit.getPluginManager().registerEvents(new BAPlayerDeathListener(), this);
		Bukkit.getPluginManager().registerEvents(new BAPlayerGameListener(), this);
		//Listener
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new BAPlayerAttackListener(), this);
		pm.registerEvents(new BAPlayerDamageListener(), this);
		pm.registerEvents(new BAGameListener(), this);

		// Delay and period are in server ticks, 20 per second at normal speed: CooldownRunnable
		// runs every 0.25 s, IncreaseCooldown every 1 s, PlayerAttributeRunnable every 1.5 s,
		// PlayerTimeCheckRunnable every 10 s, and the two below every tick and every 5 s.
		Bukkit.getScheduler().runTaskTimer(this, new CooldownRunnable(), 5L, 5L);
		Bukkit.getScheduler().runTaskTimer(this, new IncreaseCooldown(), 20L, 20L);
		Bukkit.getScheduler().runTaskTimer(this, new PlayerAttributeRunnable(), 30L, 30L);
		Bukkit.getScheduler().runTaskTimer(this, new PlayerTimeCheckRunnable(), 200L, 200L);
		//Runnable
		Bukkit.getScheduler().runTaskTimer(this, new AttackSpeedRunnable(), 1L, 1L);//AttackSpeed处理
		Bukkit.getScheduler().runTaskTimer(this, new PlayerSuitRunnable(), 100L, 100L);//玩家套装属性
	}

	/**
	 * Only the batr label is handled, and only for player senders; every path returns true, so
	 * Bukkit never shows the command's usage message.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (label.equalsIgnoreCase("batr"))
			if ((sender instanceof Player))
			{
				Player p = (Player)sender;
				String pName = p.getName();
				// The first else pairs with the containsKey test and the following else if with
				// the open test, so the chain still dispatches on args; when no inventory is
				// cached, loadData must put one into battleMap before openInv is called on it.
				if ((args.length == 1) && (args[0].equalsIgnoreCase("open"))) if (battleMap.containsKey(pName))
					battleMap.get(pName).openInv(p);
				else
				{
					DataUtil.loadData(pName);
					battleMap.get(pName).openInv(p);
				}
				else if ((args.length == 1) && (args[0].equalsIgnoreCase("reload")) && (p.isOp()))
				{
					ConfigLoad.update();
					p.sendMessage("[BigAttribute]Reload Config!");
				}
				else if ((args.length == 2) && (args[0].equalsIgnoreCase("see")))
				{
					// Opens another player's cached battle inventory for an op, looked up by the
					// exact name key; a non-op or an uncached name gets no reply.
					if ((p.isOp()) && (battleMap.containsKey(args[1])))
					{
						BAInventory bi = battleMap.get(args[1]);
						bi.openInv(p);
					}
				}
				else if ((args.length == 1) && (args[0].equalsIgnoreCase("me")))
				{
					// Prints the sender's computed attributes from BAAtrUtil.getMapTo, one line
					// per stat, each labelled with the matching static string.
					PlayerAtr pAtr = BAAtrUtil.getMapTo(p);
					AttackAtr aatr = pAtr.aatr;
					DamageAtr datr = pAtr.datr;
					TaskAtr tatr = pAtr.tatr;
					int armor = datr.armor;
					// Armor is capped at 90 for display only; datr.armor itself is unchanged, e.g.
					// 120 shows as 90.
					if (armor > 90) armor = 90;
					p.sendMessage(ChatColor.YELLOW + damageL + ChatColor.WHITE + ": " + aatr.damageSum);
					p.sendMessage(ChatColor.YELLOW + critL + ChatColor.WHITE + ": " + aatr.crit);
					p.sendMessage(ChatColor.YELLOW + critDamageL + ChatColor.WHITE + ": " + aatr.critDamage);
					p.sendMessage(ChatColor.YELLOW + sumL + ChatColor.WHITE + ": " + aatr.damageLevel);
					p.sendMessage(ChatColor.YELLOW + armorBreak + ChatColor.WHITE + ": " + aatr.breaker);
					p.sendMessage(ChatColor.YELLOW + blockBreakerL + ChatColor.WHITE + ": " + aatr.noBlock);
					p.sendMessage(ChatColor.YELLOW + dodgeBreaker + ChatColor.WHITE + ": " + aatr.noDodge);
					p.sendMessage(ChatColor.YELLOW + trueDamage + ChatColor.WHITE + ": " + aatr.trueDamage);
					p.sendMessage(ChatColor.YELLOW + finalDamageL + ChatColor.WHITE + ": " + aatr.finalDamage);
					p.sendMessage(ChatColor.YELLOW + finalTrueDamageL + ChatColor.WHITE + ": " + aatr.finalTrueDamage);
					p.sendMessage(ChatColor.YELLOW + mobDamageL + ChatColor.WHITE + ": " + aatr.mobDamageSum);
					p.sendMessage(ChatColor.YELLOW + sumMobDamageL + ChatColor.WHITE + ": " + aatr.mobDamageLevel);
					p.sendMessage(ChatColor.YELLOW + lifeStealL + ChatColor.WHITE + ": " + aatr.heal);
					p.sendMessage(ChatColor.YELLOW + AOER + ChatColor.WHITE + ": " + aatr.aoer);
					p.sendMessage(ChatColor.YELLOW + AOED + ChatColor.WHITE + ": " + aatr.aoed);
					p.sendMessage(ChatColor.YELLOW + armorL + ChatColor.WHITE + ": " + armor);
					p.sendMessage(ChatColor.YELLOW + mobArmourL + ChatColor.WHITE + ": " + datr.mobArmor);
					p.sendMessage(ChatColor.YELLOW + dodgeL + ChatColor.WHITE + ": " + datr.dodge);
					p.sendMessage(ChatColor.YELLOW + blockL + ChatColor.WHITE + ": " + datr.block);
					p.sendMessage(ChatColor.YELLOW + critArmorL + ChatColor.WHITE + ": " + datr.critArmor);
					p.sendMessage(ChatColor.YELLOW + trueArmorL + ChatColor.WHITE + ": " + datr.trueArmor);
					p.sendMessage(ChatColor.YELLOW + injuryL + ChatColor.WHITE + ": " + datr.injury);
					p.sendMessage(ChatColor.YELLOW + healthL + ChatColor.WHITE + ": " + tatr.health);
					p.sendMessage(ChatColor.YELLOW + healthHealL + ChatColor.WHITE + ": " + tatr.healthHeal);
					p.sendMessage(ChatColor.YELLOW + speedL + ChatColor.WHITE + ": " + tatr.speed);
					p.sendMessage(ChatColor.YELLOW + finalHealthL + ChatColor.WHITE + ": " + tatr.finalHealth);
				}
				return true;
			}
		// Reached for any other label and for senders that are not players.
		return true;
	}

	public void onDisable()
	{
		// Each online player's data is saved by name with the true flag before the plugin shuts
		// down.
		for (Player p : Bukkit.getOnlinePlayers())
		{
			String name = p.getName();
			DataUtil.saveData(name, true);
		}
	}
}
