package com.valrirel.jimy.ConfigUtils;

import com.valrirel.jimy.BigAttribute;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.potion.PotionEffectType;

/**
 * 本实体是配置文件载入实例
 */
public class ConfigLoad {
	
	/**
	 * 读取config.yml并把值放入对应类的对应变量
	 */
	public static void update(){
		
		// The player, type and heal-cooldown maps are replaced with empty ones, so each reload
		// discards any per-player state they held.
		BigAttribute.playerMap = new HashMap<>();
		BigAttribute.typeMap = new HashMap<>();
		BigAttribute.healCdMap = new HashMap<>();
		
		// The path is relative to BigAttribute.root. load creates an empty file when none exists.
		File file = new File(BigAttribute.root, "config.yml");
		FileConfiguration config = load(file);
		// A missing list key reads as an empty list, not null.
		BigAttribute.noTrueDamageWorlds = config.getStringList("NoTrueDamageWorlds");
		
		// Plain getString keeps '&' as written. Only values passed through replace turn '&' codes
		// into '§' formatting, so "&6Crit" becomes "§6Crit".
		BigAttribute.damageL = config.getString("Damage");
		// Each *Limit key read with getInt gives 0 when it is absent.
		BigAttribute.damageX = config.getInt("DamageLimit");
		BigAttribute.paranoia = config.getString("Paranoia");
		BigAttribute.damageItem = config.getString("DamageItem");
		// Every key read with replace must be present. getString returns null for a missing key,
		// the call then throws, and every later field keeps its old value.
		BigAttribute.battleNeed = config.getString("BattleNeedLore").replace('&', '§');
		BigAttribute.critL = config.getString("Crit");
		BigAttribute.critX = config.getInt("CritLimit");
		BigAttribute.critDamageL = config.getString("CritDamage");
		BigAttribute.critDamageX = config.getInt("CritDamageLimit");
		BigAttribute.critArmorL = config.getString("CritArmor");
		BigAttribute.critArmorX = config.getInt("CritArmorLimit");
		BigAttribute.critBreakerL = config.getString("CritBreaker");
		BigAttribute.healthHealL = config.getString("HealthHeal");
		BigAttribute.healthHealX = config.getInt("HealthHealLimit");
		BigAttribute.healthL = config.getString("Health");
		BigAttribute.healthX = config.getInt("HealthLimit");
		BigAttribute.finalHealthX = config.getInt("FinalHealthLimit");
		BigAttribute.lifeStealL = config.getString("LifeSteal");
		BigAttribute.lifeStealX = config.getInt("LifeStealLimit");
		BigAttribute.expUpL = config.getString("ExpUp");
		BigAttribute.expUpX = config.getInt("ExpUpLimit");
		BigAttribute.moveL = config.getString("MoveSpeed");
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
		BigAttribute.increaseAddL = config.getString("IncreaseAdd").replace('&', '§');
		BigAttribute.increaseLimitL = config.getString("IncreaseLimit").replace('&', '§');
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
		BigAttribute.onTypeL = config.getString("OnType").replace('&', '§');
		BigAttribute.onUnsafeL  = config.getString("OnUnsafe").replace('&', '§');
		BigAttribute.onIncrease = config.getString("OnIncrease").replace('&', '§');
		BigAttribute.typeL = config.getString("TypeLore").replace('&', '§');
		BigAttribute.banTypeL = config.getString("BanType").replace('&', '§');
		BigAttribute.armorTypeL = config.getString("ArmorType").replace('&', '§');
		BigAttribute.timeFormat = config.getString("TimeFormat").replace('&', '§');
		BigAttribute.timeLore = config.getString("TimeLore").replace('&', '§');
		BigAttribute.timeMessage = config.getString("TimeMessage").replace('&', '§');
		BigAttribute.matcherRegex = config.getString("MatcherRegex").replace('&', '§');
		BigAttribute.getRegex = config.getString("GetRegex").replace('&', '§');
		BigAttribute.bindLore = config.getString("BindLore").replace('&', '§');
		BigAttribute.dropLore = config.getString("DropLore").replace('&', '§');
		BigAttribute.removeLore = config.getString("RemoveLore").replace('&', '§');
		BigAttribute.invTitle = config.getString("InventoryTitle").replace('&', '§');
		BigAttribute.invItemName = config.getString("InvItemName").replace('&', '§');
		BigAttribute.trueArmorL = config.getString("TrueArmor").replace('&', '§');
		BigAttribute.weakenL = config.getString("Weaken").replace('&', '§');
		BigAttribute.finalHealthL = config.getString("FinalHealth").replace('&', '§');
		BigAttribute.onHealthL = config.getString("OnHealth").replace('&', '§');
		BigAttribute.invItemLore = config.getStringList("InvItemLore");
		BigAttribute.invMessage = config.getString("InvMessage").replace('&', '§');
		BigAttribute.noShift = config.getString("ShiftMessage").replace('&', '§');
		BigAttribute.invNeedLore1 = config.getString("InventoryNeedLore1").replace('&', '§');
		BigAttribute.invNeedLore2 = config.getString("InventoryNeedLore2").replace('&', '§');
		BigAttribute.invNeedLore3 = config.getString("InventoryNeedLore3").replace('&', '§');
		BigAttribute.invNeedLore4 = config.getString("InventoryNeedLore4").replace('&', '§');
		BigAttribute.invNeedLore5 = config.getString("InventoryNeedLore5").replace('&', '§');
		
		BigAttribute.critMessage = config.getString("CritMessage").replace('&', '§');
		BigAttribute.dodgeMessage = config.getString("DodgeMessage").replace('&', '§');
		BigAttribute.blockMessage = config.getString("BlockMessage").replace('&', '§');
		BigAttribute.injuryMessage = config.getString("InjuryMessage").replace('&', '§');
		BigAttribute.dodgeMessage2 = config.getString("AtDodgeMessage").replace('&', '§');
		BigAttribute.blockMessage2 = config.getString("AtBlockMessage").replace('&', '§');
		BigAttribute.injuryMessage2 = config.getString("AtInjuryMessage").replace('&', '§');
		BigAttribute.weakMessage = config.getString("WeakMessage").replace('&', '§');
		BigAttribute.armorMessage = config.getString("ArmorMessage").replace('&', '§');
		
		// suitMap and typeLists are rebuilt from scratch on each call.
		BigAttribute.suitMap = new HashMap<>();
		BigAttribute.typeLists = new HashMap<>();
		
		ConfigurationSection incSec = config.getConfigurationSection("IncreaseEvent");
		if(incSec != null){
			// Only direct children are read. Each value is kept as raw text with no '&'
			// conversion.
			for(String word : incSec.getKeys(false)){
				BigAttribute.increaseEvents.put(word, incSec.getString(word));
			}
		}
		ConfigurationSection onTypeSec = config.getConfigurationSection("TypeList");
		if(onTypeSec != null){
			for(String onType : onTypeSec.getKeys(false)){
				List<String> typeList = onTypeSec.getStringList(onType);
				BigAttribute.typeLists.put(onType, typeList);
			}
		}
		ConfigurationSection typeSection = config.getConfigurationSection("Types");
		if(typeSection != null){
			// Each child under Types maps a name to its integer. A value that is not a number
			// reads as 0.
			for(String type: typeSection.getKeys(false)){
				BigAttribute.typeMap.put(type, typeSection.getInt(type));
			}
		}
		// Suit lore -> (piece count -> (attribute name -> value))
		ConfigurationSection suitsSection = config.getConfigurationSection("Suit");
		if(suitsSection != null){
			for(String suitKey: suitsSection.getKeys(false)){
				// A suit entry that is not a section still gets an empty need map.
				ConfigurationSection suitSection = suitsSection.getConfigurationSection(suitKey);
				HashMap<Integer, HashMap<String, Integer>> needMap = new HashMap<>();
				if(suitSection != null){
					ConfigurationSection needSection = suitSection.getConfigurationSection("AttributeNeed");
					if(needSection != null){
						for(String need: needSection.getKeys(false)){
							ConfigurationSection atrSection = needSection.getConfigurationSection(need);
							HashMap<String, Integer> atrMap = new HashMap<>();
							// Each piece-count entry must itself be a section mapping attribute
							// names to integers.
							for(String atrName: atrSection.getKeys(false)){
								atrMap.put(atrName, atrSection.getInt(atrName));
							}
							// Piece-count keys must be whole numbers. "2" becomes 2, and a key
							// like "two" throws NumberFormatException.
							needMap.put(Integer.valueOf(need), atrMap);
						}
					}
				}
						// The map is keyed by the Lore text, not the section key. That text is not
						// '&'-converted, so it must already use '§' to match item lore such as
						// "§6套装: 龙鳞".
						BigAttribute.suitMap.put(suitsSection.getConfigurationSection(suitKey).getString("Lore"), needMap);
			}
		}
		
		// An absent key gives an empty list.
		BigAttribute.gunList = config.getIntegerList("GunList");
	}
	
	/**
	 * 填充药水效果名称与效果类型的对应表及名称列表
	 */
	public static void buffUpdate(){
		// This maps the names written in lore to potion types. For example, the tests' lore "药水效果:
		// 速度 2" resolves 速度 to SPEED. Entries are only added here, never cleared.
		BigAttribute.buffMap.put("伤害吸收", PotionEffectType.ABSORPTION);
		BigAttribute.buffMap.put("失明", PotionEffectType.BLINDNESS);
		BigAttribute.buffMap.put("反胃", PotionEffectType.CONFUSION);
		BigAttribute.buffMap.put("急迫", PotionEffectType.FAST_DIGGING);
		BigAttribute.buffMap.put("火焰保护", PotionEffectType.FIRE_RESISTANCE);
		BigAttribute.buffMap.put("瞬间恢复", PotionEffectType.HEAL);
		BigAttribute.buffMap.put("隐身", PotionEffectType.INVISIBILITY);
		BigAttribute.buffMap.put("跳跃提升", PotionEffectType.JUMP);
		BigAttribute.buffMap.put("夜视", PotionEffectType.NIGHT_VISION);
		BigAttribute.buffMap.put("中毒", PotionEffectType.POISON);
		BigAttribute.buffMap.put("生命恢复", PotionEffectType.REGENERATION);
		BigAttribute.buffMap.put("缓慢", PotionEffectType.SLOW);
		BigAttribute.buffMap.put("挖掘疲劳", PotionEffectType.SLOW_DIGGING);
		BigAttribute.buffMap.put("速度", PotionEffectType.SPEED);
		BigAttribute.buffMap.put("最大血量", PotionEffectType.WATER_BREATHING);
		BigAttribute.buffMap.put("凋零", PotionEffectType.WITHER);
		BigAttribute.buffMap.put("抗性提升", PotionEffectType.DAMAGE_RESISTANCE);
		BigAttribute.buffMap.put("饥饿", PotionEffectType.HUNGER);
		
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
	
	/**
	 * 获取文件实体
	 * @param file 文件
	 * @return 配置文件实体
	 */
		public static FileConfiguration load(File file){
			// Creating the file first means a first run loads an empty configuration. A failed
			// create only prints the stack trace, and loading still goes ahead.
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// An empty file loads as an empty configuration with no keys.
			return YamlConfiguration.loadConfiguration(file);
		}
	
}
