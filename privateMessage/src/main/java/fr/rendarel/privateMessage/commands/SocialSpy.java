/*
 * Handles /socialspy on|off for players by adding or removing their UUID in Main's shared
 * socialSpyEnabled list. MsgPlayer reads that list to decide who gets copies. Main writes it to
 * disk on disable. Any other input prints usage and the player's current state, and console
 * senders are refused.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SocialSpy implements CommandExecutor{

	private Main main;
	
	public SocialSpy(Main main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			UUID uuidPlayer = player.getUniqueId();
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("on")) {
					// The contains check keeps the list free of duplicates, so the single remove
					// in "off" fully clears the toggle.
					if(!Main.getSocialSpyEnabled().contains(uuidPlayer)) {
						player.sendMessage(this.getConfig("socialspy.messages.enabled"));
						Main.getSocialSpyEnabled().add(uuidPlayer);
						return true;
					}
					player.sendMessage(this.getConfig("socialspy.errors.alreadyEnabled"));
					return false;
				}
				if(args[0].equalsIgnoreCase("off")) {
					if(Main.getSocialSpyEnabled().contains(uuidPlayer)) {
						player.sendMessage(this.getConfig("socialspy.messages.disabled"));
						// Removes the UUID object itself, not an index, because the argument is a
						// UUID.
						Main.getSocialSpyEnabled().remove(uuidPlayer);
						return true;
					}
					player.sendMessage(this.getConfig("socialspy.errors.alreadyDisabled"));
					return false;
				}
			}
			// Reached for no argument, several arguments, or a single word other than on/off. It
			// shows the usage plus whether spying is currently on.
			sender.sendMessage(this.getConfig("socialspy.help.usage").replace("%command%", cmd));
			if(Main.getSocialSpyEnabled().contains(uuidPlayer)) {
				sender.sendMessage(this.getConfig("socialspy.help.infoON"));
			}
			else {
				sender.sendMessage(this.getConfig("socialspy.help.infoOFF"));
			}
			return false;
		}
		// The console has no UUID to store, so it gets a refusal message instead.
		sender.sendMessage(this.getConfig("socialspy.errors.consoleIsNotAllowed"));
		return false;
	}

	private String getConfig(String path) {
		return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
	}
	
}
