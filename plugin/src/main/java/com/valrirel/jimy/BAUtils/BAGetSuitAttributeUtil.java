/*
 * Folds a player's per-key integer bonuses, kept in BigAttribute.playerMap, into an attack,
 * defence or task attribute object. Each checkSuit overload copies the object's current fields
 * into locals. It then walks every key of the player's map, picks one field per key by substring
 * tests, adds the value, and writes every local back through the setters. Keys starting with
 * BigAttribute.onUnsafeL feed the unsafe counterparts, and all other keys feed the normal fields.
 * The task overload also calls getBuff to turn buff keys into names from
 * BigAttribute.buffNameList.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BAManager.DamageAtr;
import com.valrirel.jimy.BAManager.TaskAtr;
import com.valrirel.jimy.BigAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

public class BAGetSuitAttributeUtil {

    /**
     * Adds the player's attack bonuses on top of whatever atr already holds, so the caller must
     * set atr's base values first. Calling it twice with the same player counts the additive
     * bonuses twice. The player's map is only read here.
     */
    public static void checkSuit(AttackAtr atr, Player player){
        // Starts from an empty map, so a player with no entry leaves atr as it was: the loop runs
        // zero times and the setters write back the values just read.
        HashMap<String,Integer> thisPlayerMap = new HashMap<String,Integer>();
        if(BigAttribute.playerMap.containsKey(player)) {
            thisPlayerMap = BigAttribute.playerMap.get(player);
        }
        double damageSum = atr.getDamageSum(); //伤害
        int damageLevel = atr.getDamageLevel(); //类属性等级
        double heal = atr.getHeal(); //吸血加成
        double crit = atr.getCrit(); //触发暴击
        double critDamage = atr.getCritDamage(); //暴击伤害
        int aoer = atr.getAoer(); //范围技能次数
        double aoed = atr.getAoed(); //范围技能伤害
        double finalDamage = atr.getFinalDamage(); //最终伤害加成（百分比）
        double finalTrueDamage = atr.getFinalTrueDamage(); //最终真实伤害加成（固定）
        int  sumMobDamageLevel = atr.getMobDamageLevel(); //对该类生物伤害加成（百分比）
        double trueD = atr.getTrueDamage(); //真实伤害（固定）
        double unsafeCrit = atr.getUnsafeCrit();
        double unsafeCritDamage = atr.getUnsafeCritDamage();
        double unsafeHeal = atr.getUnsafeHeal();
        double unsafeTrueDamage = atr.getUnsafeTrueDamage();
        double unsafeFinalTrueDamage = atr.getUnsafeFinalTrueDamage();
        double unsafeFinalDamage = atr.getUnsafeFinalDamage();
        double unsafeDamageLevel = atr.getUnsafeDamageLevel();
        int unsafeMobDamageLevel = atr.getUnsafeMobDamageLevel();
        double unsafeDamage = atr.getUnsafeDamageSum();
        int attackSpeed = atr.getAttackSpeed();

        // Each key goes to at most one field, because the else-if chain stops at the first tag the
        // key contains. A key holding two tags counts only under the earlier test, and a key with
        // no known tag is ignored. Integer values widen to double when added to double fields.
        for(String key : thisPlayerMap.keySet()) {
            // The unsafe branch has no attack-speed, mob-damage or area tests, so a prefixed key
            // carrying only one of those tags adds nothing.
            if(key.startsWith(BigAttribute.onUnsafeL)) {
                if(key.contains(BigAttribute.critL)) {
                    unsafeCrit += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.critDamageL)){
                    unsafeCritDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.lifeStealL)){
                    unsafeHeal += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.trueDamage)){
                    unsafeTrueDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.damageL)) {
                    unsafeDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.sumL)) {
                    unsafeDamageLevel += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.finalDamageL)) {
                    unsafeFinalDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.finalTrueDamageL)){
                    unsafeFinalTrueDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.sumMobDamageL)){
                    unsafeMobDamageLevel += thisPlayerMap.get(key);
                }

            }else{
                if(key.contains(BigAttribute.damageL)){
                    damageSum += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.attackSpeedL)){
                    attackSpeed += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.mobDamageL) && (atr.isMob())){
                    damageSum += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.sumL)){
                    damageLevel += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.lifeStealL)){
                    heal += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.critL)){
                    crit += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.critDamageL)){
                    critDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.AOER)){
                    // The area fields are replaced, not added to, so atr's earlier value is lost.
                    // When several keys match, the result is the value of the last one visited,
                    // and HashMap gives no fixed visiting order.
                    aoer = thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.AOED)){
                    aoed = thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.finalDamageL)){
                    finalDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.trueDamage)){
                    trueD += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.finalTrueDamageL)){
                    finalTrueDamage += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.sumMobDamageL)) {
                    sumMobDamageLevel += thisPlayerMap.get(key);
                }

            }
        }
        // Every local is written back, including untouched ones, so a field keeps its old value
        // unless some key matched it.
        atr.setCrit(crit);
        atr.setCritDamage(critDamage);
        atr.setDamageSum(damageSum);
        atr.setDamageLevel(damageLevel);
        atr.setHeal(heal);
        atr.setAoed(aoed);
        atr.setAoer(aoer);
        atr.setMobDamageLevel(sumMobDamageLevel);
        atr.setFinalTrueDamage(finalTrueDamage);
        atr.setFinalDamage(finalDamage);
        atr.setAttackSpeed(attackSpeed);
        atr.setTrueDamage(trueD);
        atr.setUnsafeCrit(unsafeCrit);
        atr.setUnsafeCritDamage(unsafeCritDamage);
        atr.setUnsafeDamageLevel(unsafeDamageLevel);
        atr.setUnsafeDamageSum(unsafeDamage);
        atr.setUnsafeFinalDamage(unsafeFinalDamage);
        atr.setUnsafeFinalTrueDamage(unsafeFinalTrueDamage);
        atr.setUnsafeTrueDamage(unsafeTrueDamage);
        atr.setUnsafeHeal(unsafeHeal);
        atr.setUnsafeMobDamageLevel(unsafeMobDamageLevel);
    }

    /**
     * Adds the player's defence bonuses to atr in the same way. mobArmourL keys count toward armor
     * only when atr.isMob() is true. Otherwise they fall on to the dodge, block and injury tests.
     */
    public static void checkSuit(DamageAtr atr,Player player){
        HashMap<String,Integer> thisPlayerMap = new HashMap<String,Integer>();
        if(BigAttribute.playerMap.containsKey(player)) {
            thisPlayerMap = BigAttribute.playerMap.get(player);
        }
        int armor = atr.getArmor();
        int dodge = atr.getDodge();
        int block = atr.getBlock();
        int injury = atr.getInjury();
        int unsafeDodge = atr.getUnsafeDodge();
        int unsafeBlock = atr.getUnsafeBlock();
        int unsafeInjury = atr.getUnsafeInjury();

        for(String key : thisPlayerMap.keySet()) {
            // The unsafe branch has no armor test, so a prefixed key whose only tag is armorL adds
            // nothing.
            if(key.startsWith(BigAttribute.onUnsafeL)) {
                if (key.contains(BigAttribute.dodgeL)) {
                    unsafeDodge += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.blockL)) {
                    unsafeBlock += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.injuryL)) {
                    unsafeInjury += thisPlayerMap.get(key);
                }
            }else {
                if (key.contains(BigAttribute.armorL)) {
                    armor += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.mobArmourL) && (atr.isMob())) {
                    armor += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.dodgeL)) {
                    dodge += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.blockL)) {
                    block += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.injuryL)) {
                    injury += thisPlayerMap.get(key);
                }

            }
        }
        atr.setArmor(armor);
        atr.setDodge(dodge);
        atr.setBlock(block);
        atr.setInjury(injury);
        atr.setUnsafeBlock(unsafeBlock);
        atr.setUnsafeDodge(unsafeDodge);
        atr.setUnsafeInjury(unsafeInjury);
    }

    /**
     * Adds the player's health, speed, experience and buff bonuses to atr. levels and
     * playerBuffList are the lists atr's getters return; they are grown in place and then handed
     * back to the setters.
     */
    public static void checkSuit(TaskAtr atr, Player player){
        HashMap<String,Integer> thisPlayerMap = new HashMap<String,Integer>();
        if(BigAttribute.playerMap.containsKey(player)) {
            thisPlayerMap = BigAttribute.playerMap.get(player);
        }
        List<Integer> levels = atr.getLevels();
        List<String> playerBuffList = atr.getPlayerBuffList();
        double speed = atr.getSpeed();
        double health = atr.getHealth();
        int healthHeal = atr.getHealthHeal();
        int finalHealth = atr.getFinalHealth();
        int expUp = atr.getExpUp();
        double unsafeSpeed = atr.getUnsafeSpeed();
        double unsafeHealth = atr.getUnsafeHealth();
        int unsafeHealthHeal = atr.getUnsafeHealthHeal();
        int unsafeFinalHealth = atr.getUnsafeFinalHealth();
        int unsafeExpUp = atr.getUnsafeExpUp();
        for(String  key : thisPlayerMap.keySet()){
            // The unsafe branch tests healthHealL before healthL, while the normal branch tests
            // healthL first. Since the first contained tag wins, a key holding both tags lands on
            // different fields in the two branches.
            if(key.startsWith(BigAttribute.onUnsafeL)) {
                if(key.contains(BigAttribute.healthHealL)){
                    unsafeHealthHeal += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.healthL)){
                    unsafeHealth += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.speedL)){
                    unsafeSpeed += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.finalHealthL)){
                    unsafeFinalHealth += thisPlayerMap.get(key);
                }else if(key.contains(BigAttribute.expUpL)){
                    unsafeExpUp += thisPlayerMap.get(key);
                }
            }else {
                if (key.contains(BigAttribute.buffL)) {
                    // A single key can name several buffs but adds only one level. For example, a
                    // key containing two names from buffNameList with value 3 appends both names
                    // and a single 3. Names and levels share indexes only while each buff key
                    // holds exactly one name.
                    List<String> getBuffList = getBuff(key);
                    playerBuffList.addAll(getBuffList);
                    levels.add(thisPlayerMap.get(key));
                } else if (key.contains(BigAttribute.speedL)) {
                    speed += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.healthL)) {
                    health += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.healthHealL)) {
                    healthHeal += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.finalHealthL)) {
                    finalHealth += thisPlayerMap.get(key);
                } else if (key.contains(BigAttribute.expUpL)) {
                    expUp += thisPlayerMap.get(key);
                }
            }
        }
        atr.setHealth(health);
        atr.setLevels(levels);
        atr.setPlayerBuffList(playerBuffList);
        atr.setSpeed(speed);
        atr.setHealthHeal(healthHeal);
        atr.setUnsafeHealth(unsafeHealth);
        atr.setUnsafeHealthHeal(unsafeHealthHeal);
        atr.setUnsafeSpeed(unsafeSpeed);
        atr.setFinalHealth(finalHealth);
        atr.setExpUp(expUp);
        atr.setUnsafeExpUp(unsafeExpUp);
        atr.setUnsafeFinalHealth(unsafeFinalHealth);
    }

    /**
     * Returns every known buff name that occurs anywhere in lore as a substring, in buffNameList
     * order. The result is a new list and is empty when no name matches.
     */
    private static List<String> getBuff(String lore){
        List<String> buffNames = new ArrayList<>();
        for(String name : BigAttribute.buffNameList){
            if(lore.contains(name)){
                buffNames.add(name);
            }
        }
        return buffNames;
    }
}
