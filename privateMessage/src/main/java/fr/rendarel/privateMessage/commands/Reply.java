/*
 * Handles /reply <words...> for players. It looks up the sender's name in Main's lastMessage map.
 * It then dispatches "msg <partner> <words>" as the sender, so MsgPlayer does the delivery,
 * spying, error messages and map updates. Console senders get replyFailedConsole.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reply implements CommandExecutor{

	private Main main;
	
	public Reply(Main main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(args.length < 1) {
				player.sendMessage(this.getConfig("privateMessages.errors.replyNoMessage").replace("%command%", cmd));
				return false;
			}
			if(Main.getLastMessage().containsKey(player.getName())) {
				// Dispatching re-enters MsgPlayer. If the stored partner has gone offline, its
				// playerOffline error is what the player sees.
				Bukkit.getServer().dispatchCommand(sender, "msg "+Main.getLastMessage().get(player.getName())+" "+concat(args));
				return true;
			}
			// A player with no entry in the map, because they have neither sent nor received a
			// /msg yet, ends up here.
			player.sendMessage(this.getConfig("privateMessages.errors.replyFailed"));
			return false;
		}
		sender.sendMessage(this.getConfig("privateMessages.errors.replyFailedConsole"));
		return false;
	}
	
	/**
	 * Joins all words with a trailing space, e.g. ["hi","all"] gives "hi all ".
	 */
	private String concat(String[] args) {
		StringBuilder str = new StringBuilder();
		for(int i=0; i < args.length; i++) {
			str.append(args[i] + " ");
		}
		return str.toString();
	}
	
	private String getConfig(String path) {
		return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
	}
}
