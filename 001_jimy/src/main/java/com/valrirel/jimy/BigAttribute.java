package com.valrirel.jimy;

import com.valrirel.jimy.BAListener.BAGameListener;
import com.valrirel.jimy.BAListener.BAPlayerAttackListener;
import com.valrirel.jimy.BAListener.BAPlayerDamageListener;
import com.valrirel.jimy.BARunnable.AttackSpeedRunnable;
import com.valrirel.jimy.BARunnable.CooldownRunnable;
import com.valrirel.jimy.BARunnable.DamageFixRunnable;
import com.valrirel.jimy.BARunnable.PlayerAttributeRunnable;
import com.valrirel.jimy.BARunnable.PlayerSuitRunnable;
import com.valrirel.jimy.ConfigUtils.ConfigLoad;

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

public final class BigAttribute extends JavaPlugin {

    public static String root;
    //ATR
    public static String delLore = ChatColor.GOLD + "" + ChatColor.RED + "-";
    public static String damageL, critL, critDamageL, critArmorL, healthHealL, healthL, finalHealthL, lifeStealL;
    public static String expUpL, blockBreakerL, finalDamageL, finalTrueDamageL, injuryL, sumMobDamageL, armorBreak, trueDamage, dodgeBreaker;
    public static int damageX, critX, critDamageX, critArmorX, healthHealX, healthX, finalHealthX, lifeStealX, sumMobDamageX, armorBreakX, trueDamageX, dodgeBreakerX;
    public static String buffL, ABuffL, mobDamageL, mobArmourL, armorL, dodgeL, sumL, attackSpeedL, attackRangeL, speedL, AOER, AOED, blockL;
    public static int mobDamageX, mobArmourX, armorX, dodgeX, sumX, attackRangeX, speedX, AOERX, AOEDX, blockX, mobFinalLimit, expUpX, blockBreakerX, finalDamageX, finalTrueDamageX, injuryX;
    public static String suit;
    public static List<String> noTrueDamageWords;
    public static String onUnsafeL;
    //Number
    public static final Pattern pattern = Pattern.compile("\\d+(\\.\\d)?");
    //BUFF NAME
    public static HashMap<String, PotionEffectType> buffMap = new HashMap<>();
    public static HashMap<String, HashMap<Integer, HashMap<String, Integer>>> suitMap;
    public static HashMap<Player, HashMap<String, Integer>> playerMap;
    public static List<String> buffNameList = new ArrayList<>();
    //Cooldown
    public static HashMap<Player, Integer> healCdMap, attackSpeedMap;
    public static HashSet<Player> noDmgSet;
    public static HashMap<Player, Integer> damageMap;
    //PLAYER_EXP
    public static HashMap<Player, Integer> expMap;
    //API
    public static HashMap<Player, List<String>> apiMap;
    //Message
    public static String critMessage, dodgeMessage, blockMessage, injuryMessage, dodgeMessage2, blockMessage2, injuryMessage2;
    //Plugin API
    public static Plugin plugin;

    @Override
    public void onEnable() {
        apiMap = new HashMap<>();
        noDmgSet = new HashSet<>();
        attackSpeedMap = new HashMap<>();
        damageMap = new HashMap<>();
        expMap = new HashMap<>();
        //DATA
        plugin = Bukkit.getPluginManager().getPlugin("BigAttribute");
        root = this.getDataFolder().getAbsolutePath();
        this.saveDefaultConfig();
        ConfigLoad.update();
        ConfigLoad.buffUpdate();
        //Listener
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new BAPlayerAttackListener(), this);
        pm.registerEvents(new BAPlayerDamageListener(), this);
        pm.registerEvents(new BAGameListener(), this);
        //Runnable
        Bukkit.getScheduler().runTaskTimer(this, new AttackSpeedRunnable(), 1L, 1L);//AttackSpeed处理
        Bukkit.getScheduler().runTaskTimer(this, new DamageFixRunnable(), 6L, 6L);//伤害处理
        Bukkit.getScheduler().runTaskTimer(this, new CooldownRunnable(), 5L, 5L);//治疗CD
        Bukkit.getScheduler().runTaskTimer(this, new PlayerAttributeRunnable(), 30L, 30L);//玩家属性
        Bukkit.getScheduler().runTaskTimer(this, new PlayerSuitRunnable(), 100L, 100L);//玩家套装属性
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (label.equalsIgnoreCase("batr") && sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                ConfigLoad.update();
                player.sendMessage("[BigAttribute]Reload Config!");
                return true;
            }
        }
        return true;
    }

    @Override
    public void onDisable() {
    }
}
