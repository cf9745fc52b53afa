// Stand-in for Bukkit's CommandSender, not Bukkit: whoever types a command and is told the answer.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
