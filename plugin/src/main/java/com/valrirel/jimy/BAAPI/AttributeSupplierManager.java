/*
 * Static registry that maps a name to an AttributeSupplier. Registering a name that is already
 * taken is refused and returns false, and deleting an absent name returns false. The attack
 * listener walks this map on every player hit.
 */
package com.valrirel.jimy.BAAPI;

import java.util.HashMap;

public class AttributeSupplierManager {
    private static HashMap<String, AttributeSupplier> atrManager = new HashMap<>();

    /**
     * Returns the live map itself, so callers can add or remove entries without the register and
     * delete checks.
     */
    public static HashMap<String, AttributeSupplier> getAtrManager() {
        return atrManager;
    }

    public static boolean registerSupplier(String name, AttributeSupplier supplier) {
        if (!atrManager.containsKey(name)) {
            atrManager.put(name, supplier);
            return true;
        }
        return false;
    }

    public static boolean deleteSupplier(String name) {
        if (atrManager.containsKey(name)) {
            atrManager.remove(name);
            return true;
        }
        return false;
    }
}
