package com.valrirel.jimy.ConfigUtils;

import com.valrirel.jimy.BigAttribute;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffectType;

public class ConfigLoad {
    public static void update() {
        BigAttribute.playerMap = new HashMap<>();
        BigAttribute.healCdMap = new HashMap<>();
        BigAttribute.noTrueDamageWords = new ArrayList<>();
        File file = new File(BigAttribute.root, "config.yml");
        FileConfiguration config = load(file);
        BigAttribute.noTrueDamageWords = config.getStringList("NoTrueDamageWorlds");
        BigAttribute.damageL = config.getString("Damage");
        BigAttribute.damageX = config.getInt("DamageLimit");
        BigAttribute.critL = config.getString("Crit");
        BigAttribute.critX = config.getInt("CritLimit");
        BigAttribute.critDamageL = config.getString("CritDamage");
        BigAttribute.critDamageX = config.getInt("CritDamageLimit");
        BigAttribute.critArmorL = config.getString("CritArmor");
        BigAttribute.critArmorX = config.getInt("CritArmorLimit");
        BigAttribute.healthHealL = config.getString("HealthHeal");
        BigAttribute.healthHealX = config.getInt("HealthHealLimit");
        BigAttribute.healthL = config.getString("Health");
        BigAttribute.healthX = config.getInt("HealthLimit");
        BigAttribute.finalHealthL = config.getString("FinalHealth");
        BigAttribute.finalHealthX = config.getInt("FinalHealthLimit");
        BigAttribute.lifeStealL = config.getString("LifeSteal");
        BigAttribute.lifeStealX = config.getInt("LifeStealLimit");
        BigAttribute.expUpL = config.getString("ExpUp");
        BigAttribute.expUpX = config.getInt("ExpUpLimit");
        BigAttribute.buffL = config.getString("BuffAdd");
        BigAttribute.ABuffL = config.getString("BuffDamage");
        BigAttribute.armorL = config.getString("Armor");
        BigAttribute.armorX = config.getInt("ArmorLimit");
        BigAttribute.mobDamageL = config.getString("MobDamage");
        BigAttribute.mobDamageX = config.getInt("MobDamageLimit");
        BigAttribute.mobArmourL = config.getString("MobDamageRemove");
        BigAttribute.mobArmourX = config.getInt("MobDamageRemoveLimit");
        BigAttribute.sumL = config.getString("SumDamage");
        BigAttribute.sumX = config.getInt("SumDamageLimit");
        BigAttribute.dodgeL = config.getString("Dodge");
        BigAttribute.dodgeX = config.getInt("DodgeLimit");
        BigAttribute.attackSpeedL = config.getString("AttackSpeed");
        BigAttribute.attackRangeL = config.getString("AttackRange");
        BigAttribute.attackRangeX = config.getInt("AttackRangeLimit");
        BigAttribute.speedL = config.getString("Speed");
        BigAttribute.speedX = config.getInt("SpeedLimit");
        BigAttribute.AOER = config.getString("AOERange");
        BigAttribute.AOERX = config.getInt("AOERangeLimit");
        BigAttribute.AOED = config.getString("AOEDamage");
        BigAttribute.AOEDX = config.getInt("AOEDamageLimit");
        BigAttribute.armorBreak = config.getString("ArmorBreak");
        BigAttribute.armorBreakX = config.getInt("ArmorBreakLimit");
        BigAttribute.trueDamage = config.getString("TrueDamage");
        BigAttribute.trueDamageX = config.getInt("TrueDamageLimit");
        BigAttribute.dodgeBreaker = config.getString("DodgeBreaker");
        BigAttribute.dodgeBreakerX = config.getInt("DodgeBreakerLimit");
        BigAttribute.suit = config.getString("SuitArmor").replace('&', '§');
        BigAttribute.blockL = config.getString("Block");
        BigAttribute.blockX = config.getInt("BlockLimit");
        BigAttribute.blockBreakerL = config.getString("BlockBreaker");
        BigAttribute.blockBreakerX = config.getInt("BlockBreakerLimit");
        BigAttribute.finalDamageL = config.getString("FinalDamage");
        BigAttribute.finalDamageX = config.getInt("FinalDamageLimit");
        BigAttribute.finalTrueDamageL = config.getString("FinalTrueDamage");
        BigAttribute.finalTrueDamageX = config.getInt("FinalTrueDamageLimit");
        BigAttribute.injuryL = config.getString("Injury");
        BigAttribute.injuryX = config.getInt("InjuryLimit");
        BigAttribute.sumMobDamageL = config.getString("SumMobDamage");
        BigAttribute.sumMobDamageX = config.getInt("SumMobDamageLimit");
        BigAttribute.mobFinalLimit = config.getInt("MobFinalLimit");
        BigAttribute.onUnsafeL =  config.getString("OnUnsafe").replace('&', '§');
        BigAttribute.critMessage = config.getString("CritMessage").replace('&', '§');
        BigAttribute.dodgeMessage = config.getString("DodgeMessage").replace('&', '§');
        BigAttribute.blockMessage = config.getString("BlockMessage").replace('&', '§');
        BigAttribute.injuryMessage = config.getString("InjuryMessage").replace('&', '§');

        BigAttribute.dodgeMessage2 = config.getString("AtDodgeMessage").replace('&', '§');
        BigAttribute.blockMessage2 = config.getString("AtBlockMessage").replace('&', '§');
        BigAttribute.injuryMessage2 = config.getString("AtInjuryMessage").replace('&', '§');

        // Suit lore -> (piece count -> (attribute name -> value))
        BigAttribute.suitMap = new HashMap<>();
        ConfigurationSection section1 = config.getConfigurationSection("Suit");
        if (section1!=null){
            for(String temp1:section1.getKeys(false)) {
                ConfigurationSection section = section1.getConfigurationSection(temp1);
                HashMap<Integer, HashMap<String,Integer>> temp2Map = new HashMap<>();
                if(section != null) {
                    ConfigurationSection section2 = section.getConfigurationSection("AttributeNeed");
                    if (section2!=null){
                        for (String temp2 : section2.getKeys(false)) {
                            ConfigurationSection section3 = section2.getConfigurationSection(temp2);
                            HashMap<String, Integer> temp3Map = new HashMap<>();
                            for(String temp3: section3.getKeys(false)){
                                temp3Map.put(temp3,section3.getInt(temp3));
                            }
                            temp2Map.put(Integer.valueOf(temp2), temp3Map);
                        }
                    }
                }
                BigAttribute.suitMap.put(section1.getConfigurationSection(temp1).getString("Lore"), temp2Map);
            }
        }
    }

    public static void buffUpdate(){
        BigAttribute.buffMap.put("伤害吸收",PotionEffectType.ABSORPTION);
        BigAttribute.buffMap.put("失明",PotionEffectType.BLINDNESS);
        BigAttribute.buffMap.put("反胃",PotionEffectType.CONFUSION);
        BigAttribute.buffMap.put("急迫",PotionEffectType.FAST_DIGGING);
        BigAttribute.buffMap.put("火焰保护",PotionEffectType.FIRE_RESISTANCE);
        BigAttribute.buffMap.put("瞬间恢复",PotionEffectType.HEAL);
        BigAttribute.buffMap.put("隐身",PotionEffectType.INVISIBILITY);
        BigAttribute.buffMap.put("跳跃提升",PotionEffectType.JUMP);
        BigAttribute.buffMap.put("夜视",PotionEffectType.NIGHT_VISION);
        BigAttribute.buffMap.put("中毒",PotionEffectType.POISON);
        BigAttribute.buffMap.put("生命恢复",PotionEffectType.REGENERATION);
        BigAttribute.buffMap.put("缓慢",PotionEffectType.SLOW);
        BigAttribute.buffMap.put("挖掘疲劳",PotionEffectType.SLOW_DIGGING);
        BigAttribute.buffMap.put("速度",PotionEffectType.SPEED);
        BigAttribute.buffMap.put("最大血量",PotionEffectType.WATER_BREATHING);
        BigAttribute.buffMap.put("凋零",PotionEffectType.WITHER);
        BigAttribute.buffMap.put("抗性提升",PotionEffectType.DAMAGE_RESISTANCE);
        BigAttribute.buffMap.put("饥饿",PotionEffectType.HUNGER);
        BigAttribute.buffNameList.add("伤害吸收");
        BigAttribute.buffNameList.add("失明");
        BigAttribute.buffNameList.add("反胃");
        BigAttribute.buffNameList.add("急迫");
        BigAttribute.buffNameList.add("火焰保护");
        BigAttribute.buffNameList.add("瞬间恢复");
        BigAttribute.buffNameList.add("隐身");
        BigAttribute.buffNameList.add("跳跃提升");
        BigAttribute.buffNameList.add("夜视");
        BigAttribute.buffNameList.add("中毒");
        BigAttribute.buffNameList.add("生命恢复");
        BigAttribute.buffNameList.add("缓慢");
        BigAttribute.buffNameList.add("挖掘疲劳");
        BigAttribute.buffNameList.add("速度");
        BigAttribute.buffNameList.add("水下呼吸");
        BigAttribute.buffNameList.add("凋零");
        BigAttribute.buffNameList.add("抗性提升");
        BigAttribute.buffNameList.add("饥饿");
    }

    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return YamlConfiguration.loadConfiguration(file);
    }
}
