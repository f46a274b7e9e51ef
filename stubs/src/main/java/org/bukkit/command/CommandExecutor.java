// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
