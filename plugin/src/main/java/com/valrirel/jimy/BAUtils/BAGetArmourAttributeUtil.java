/*
 * Reads combat attributes from item lore and stores them on an AttackAtr. Each line is tested
 * against the labels held in BigAttribute, and its amount comes from BAGetHasUtil.getHas. Lines
 * starting with the onUnsafe prefix feed the unsafe counterpart of each stat, and all other lines
 * feed the normal stat. checkLore and checkItem share the same matching and differ only in where
 * the lines come from. checkItemCritArmor returns a value instead of writing to atr, and
 * checkItemAOE handles the area fields on its own, so a caller picks and chains these per item.
 */
package com.valrirel.jimy.BAUtils;

import com.valrirel.jimy.BAManager.AttackAtr;
import com.valrirel.jimy.BigAttribute;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BAGetArmourAttributeUtil {
    /**
     * Starts from the values already in atr, so repeated calls accumulate: damage 4 followed by a
     * list holding a damage line worth 6 leaves 10. loreList must not be null, since the loop
     * iterates it directly.
     */
    public static void checkLore(List<String> loreList, AttackAtr atr) {
        // Values are copied into locals, changed in the loop and written back once at the end;
        // every field is written, even one no line touched.
        double damageSum = atr.getDamageSum();
        int damageLevel = atr.getDamageLevel();
        int sumMobDamageLevel = atr.getMobDamageLevel();
        double heal = atr.getHeal();
        double crit = atr.getCrit();
        double critDamage = atr.getCritDamage();
        double finalDamage = atr.getFinalDamage();
        double finalTrueDamage = atr.getFinalTrueDamage();
        double trueD = atr.getTrueDamage();
        int attackSpeed = atr.getAttackSpeed();
        double unsafeCrit = atr.getUnsafeCrit();
        double unsafeCritDamage = atr.getUnsafeCritDamage();
        double unsafeHeal = atr.getUnsafeHeal();
        double unsafeTrueDamage = atr.getUnsafeTrueDamage();
        double unsafeFinalTrueDamage = atr.getUnsafeFinalTrueDamage();
        double unsafeFinalDamage = atr.getUnsafeFinalDamage();
        // Kept as a double, unlike damageLevel, so fractional unsafe level amounts are not lost
        // between lines.
        double unsafeDamageLevel = atr.getUnsafeDamageLevel();
        int unsafeMobDamageLevel = atr.getUnsafeMobDamageLevel();
        double unsafeDamage = atr.getUnsafeDamageSum();

        // Each line adds to at most one stat. The first label it contains in the else-if chain
        // wins, so the order of the tests decides where a line holding several labels goes.
        for (String lore : loreList) {
            // The continue keeps unsafe lines out of the normal chain; an unsafe line matching no
            // label is dropped.
            if (lore.startsWith(BigAttribute.onUnsafeL)) {
                // The unsafe chain tests labels in a different order from the normal chain, so the
                // two orders must be reasoned about separately.
                if (lore.contains(BigAttribute.critL)) {
                    unsafeCrit = unsafeCrit + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.critDamageL)) {
                    unsafeCritDamage = unsafeCritDamage + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.lifeStealL)) {
                    unsafeHeal = unsafeHeal + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.trueDamage)) {
                    unsafeTrueDamage = unsafeTrueDamage + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.damageL)) {
                    unsafeDamage = unsafeDamage + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.sumL)) {
                    unsafeDamageLevel = unsafeDamageLevel + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.finalDamageL)) {
                    unsafeFinalDamage = unsafeFinalDamage + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.finalTrueDamageL)) {
                    unsafeFinalTrueDamage = unsafeFinalTrueDamage + BAGetHasUtil.getHas(lore);
                } else if (lore.contains(BigAttribute.sumMobDamageL)) {
                    // The cast truncates after each addition, so fractions are lost per line.
                    // Starting from 0, two lines worth 1.5 give 1 and then 2, not 3.
                    unsafeMobDamageLevel = (int) (unsafeMobDamageLevel + BAGetHasUtil.getHas(lore));
                }
                continue;
            }
            if (lore.contains(BigAttribute.damageL)) {
                damageSum = damageSum + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.attackSpeedL)) {
                // Truncated after adding: attack speed 3 and a line worth 2.7 give 5.
                attackSpeed = (int) (attackSpeed + BAGetHasUtil.getHas(lore));
            } else if (lore.contains(BigAttribute.mobDamageL) && atr.isMob()) {
                damageSum = damageSum + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.sumL)) {
                damageLevel = (int) (damageLevel + BAGetHasUtil.getHas(lore));
            } else if (lore.contains(BigAttribute.lifeStealL)) {
                heal = heal + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.critL)) {
                crit = crit + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.critDamageL)) {
                critDamage = critDamage + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.finalDamageL)) {
                finalDamage = finalDamage + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.trueDamage)) {
                trueD = trueD + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.finalTrueDamageL)) {
                finalTrueDamage = finalTrueDamage + BAGetHasUtil.getHas(lore);
            } else if (lore.contains(BigAttribute.sumMobDamageL) && atr.isMob()) {
                sumMobDamageLevel = (int) (sumMobDamageLevel + BAGetHasUtil.getHas(lore));
            }
        }
        // Writing back after the loop means atr only changes once the whole list has been read.
        atr.setCrit(crit);
        atr.setCritDamage(critDamage);
        atr.setDamageSum(damageSum);
        atr.setDamageLevel(damageLevel);
        atr.setHeal(heal);
        atr.setFinalDamage(finalDamage);
        atr.setFinalTrueDamage(finalTrueDamage);
        atr.setMobDamageLevel(sumMobDamageLevel);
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
        atr.setAttackSpeed(attackSpeed);
    }

    /**
     * Applies the same matching as checkLore to the item's own lore. A null stack, an item without
     * meta or meta without lore leaves atr untouched.
     */
    public static void checkItem(ItemStack stack, AttackAtr atr) {
        if (stack != null) {
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                if (!meta.hasLore()) {
                    return;
                }
                List<String> loreList = meta.getLore();
                double damageSum = atr.getDamageSum();
                int damageLevel = atr.getDamageLevel();
                int sumMobDamageLevel = atr.getMobDamageLevel();
                double heal = atr.getHeal();
                double crit = atr.getCrit();
                double critDamage = atr.getCritDamage();
                double finalDamage = atr.getFinalDamage();
                double finalTrueDamage = atr.getFinalTrueDamage();
                double trueD = atr.getTrueDamage();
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

                // The matching mirrors checkLore line for line, so an item and a lore list with
                // the same lines produce the same totals.
                for (String lore : loreList) {
                    if (lore.startsWith(BigAttribute.onUnsafeL)) {
                        if (lore.contains(BigAttribute.critL)) {
                            unsafeCrit = unsafeCrit + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.critDamageL)) {
                            unsafeCritDamage = unsafeCritDamage + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.lifeStealL)) {
                            unsafeHeal = unsafeHeal + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.trueDamage)) {
                            unsafeTrueDamage = unsafeTrueDamage + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.damageL)) {
                            unsafeDamage = unsafeDamage + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.sumL)) {
                            unsafeDamageLevel = unsafeDamageLevel + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.finalDamageL)) {
                            unsafeFinalDamage = unsafeFinalDamage + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.finalTrueDamageL)) {
                            unsafeFinalTrueDamage = unsafeFinalTrueDamage + BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.sumMobDamageL)) {
                            unsafeMobDamageLevel = (int) (unsafeMobDamageLevel + BAGetHasUtil.getHas(lore));
                        }
                        continue;
                    }
                    if (lore.contains(BigAttribute.damageL)) {
                        damageSum = damageSum + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.attackSpeedL)) {
                        // Same truncation as checkLore: 3 plus 2.7 gives 5.
                        attackSpeed = (int) (attackSpeed + BAGetHasUtil.getHas(lore));
                    } else if (lore.contains(BigAttribute.mobDamageL) && atr.isMob()) {
                        damageSum = damageSum + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.sumL)) {
                        damageLevel = (int) (damageLevel + BAGetHasUtil.getHas(lore));
                    } else if (lore.contains(BigAttribute.lifeStealL)) {
                        heal = heal + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.critL)) {
                        crit = crit + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.critDamageL)) {
                        critDamage = critDamage + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.finalDamageL)) {
                        finalDamage = finalDamage + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.trueDamage)) {
                        trueD = trueD + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.finalTrueDamageL)) {
                        finalTrueDamage = finalTrueDamage + BAGetHasUtil.getHas(lore);
                    } else if (lore.contains(BigAttribute.sumMobDamageL) && atr.isMob()) {
                        sumMobDamageLevel = (int) (sumMobDamageLevel + BAGetHasUtil.getHas(lore));
                    }
                }
                // Every field is written back, including ones no line changed, which keep the
                // value read at the start.
                atr.setCrit(crit);
                atr.setCritDamage(critDamage);
                atr.setDamageSum(damageSum);
                atr.setDamageLevel(damageLevel);
                atr.setHeal(heal);
                atr.setFinalDamage(finalDamage);
                atr.setFinalTrueDamage(finalTrueDamage);
                atr.setMobDamageLevel(sumMobDamageLevel);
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
        }
    }

    /**
     * Returns the value of the last line containing the crit armor label rather than a sum: lines
     * worth 5 then 3 give 3. The value is truncated to int. It returns 0 for a null stack, no
     * meta, no lore or no matching line, and there is no unsafe-prefix check, so prefixed lines
     * count too.
     */
    public static int checkItemCritArmor(ItemStack stack) {
        if (stack != null) {
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                if (!meta.hasLore()) {
                    return 0;
                }
                List<String> loreList = meta.getLore();
                int critArmor = 0;
                for (String lore : loreList) {
                    if (lore.contains(BigAttribute.critArmorL)) {
                        critArmor = (int) BAGetHasUtil.getHas(lore);
                    }
                }
                return critArmor;
            }
        }
        return 0;
    }

    /**
     * Unsafe lines add to the current unsafe AOER and AOED values, while other matching lines
     * replace aoer and aoed. With two plain AOER lines worth 4 then 2, aoer ends at 2 whatever atr
     * held before.
     */
    public static void checkItemAOE(ItemStack stack, AttackAtr atr) {
        if (stack != null) {
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                if (!meta.hasLore()) {
                    return;
                }
                List<String> loreList = meta.getLore();
                int aoer = atr.getAoer();
                int unsafeAoer = atr.getUnsafeAoer();
                double unsafeAoed = atr.getUnsafeAoed();
                double aoed = atr.getAoed();
                for (String lore : loreList) {
                    if (lore.startsWith(BigAttribute.onUnsafeL)) {
                        if (lore.contains(BigAttribute.AOER)) {
                            unsafeAoer = unsafeAoer + (int)BAGetHasUtil.getHas(lore);
                        } else if (lore.contains(BigAttribute.AOED)) {
                            unsafeAoed = unsafeAoed + BAGetHasUtil.getHas(lore);
                        }
                        continue;
                    }
                    if (lore.contains(BigAttribute.AOER)) {
                        // Replaces rather than adds, and the cast truncates: 3.8 becomes 3.
                        aoer = (int)BAGetHasUtil.getHas(lore);
                    }else if (lore.contains(BigAttribute.AOED)) {
                        aoed = BAGetHasUtil.getHas(lore);
                    }
                }
                // All four fields are written back; fields with no matching line keep the values
                // read at the start.
                atr.setAoed(aoed);
                atr.setAoer(aoer);
                atr.setUnsafeAoer(unsafeAoer);
                atr.setUnsafeAoed(unsafeAoed);
            }
        }
    }
}
