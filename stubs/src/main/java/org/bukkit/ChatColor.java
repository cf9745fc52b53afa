// Stand-in for Bukkit's ChatColor, not Bukkit: only the members BigAttribute (or its tests) calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GOLD('6'),
    RED('c'),
    YELLOW('e'),
    WHITE('f');

    private static final Pattern STRIP = Pattern.compile("(?i)\u00A7[0-9A-FK-OR]");

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String stripColor(String input) {
        if (input == null) {
            return null;
        }
        return STRIP.matcher(input).replaceAll("");
    }
}
