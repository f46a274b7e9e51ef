package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MsgPlayer implements CommandExecutor {
	
	
	private Main main;
	private static final String MESSAGE = "%message%";
	
	public MsgPlayer(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {
		int argsSize = args.length;
		// args[0] is the recipient name; every later argument is a word of the message.
		if(argsSize > 0) {
			// Bukkit.getPlayer matches online players only, so an offline name takes the
			// playerOffline branch.
			Player player = Bukkit.getPlayer(args[0]);
			if(player == null) {
				sender.sendMessage(this.getConfig("privateMessages.errors.playerOffline").replace("%player%", args[0]));
				return false;
			}
			else if(argsSize < 2) {
				sender.sendMessage(this.getConfig("privateMessages.errors.noMessage").replace("%player%", args[0]).replace("%command%", cmd));
				return false;
			}
			StringBuilder message = new StringBuilder();
			for(int i=1; i < argsSize; i++) {
				// Each word gets a trailing space, so "hi there" becomes "hi there " in the
				// output.
				message.append(args[i] + " ");
			}
			sender.sendMessage(this.getConfig("privateMessages.messages.sendMessage").replace("%recipient%", args[0]).replace(MESSAGE, message));
			player.sendMessage(this.getConfig("privateMessages.messages.fromMessage").replace("%sender%", sender.getName()).replace(MESSAGE, message));
			//lastMessage (reply command)
			if(sender instanceof Player) {
				Player playerSource = (Player) sender;
				Main.getLastMessage().put(playerSource.getName(), player.getName());
				Main.getLastMessage().put(player.getName(), playerSource.getName());
			}
			//social spy
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p.hasPermission("privatemessage.socialspy") && Main.getSocialSpyEnabled().contains(p.getUniqueId())) {
					// Uses the name as typed in args[0], not the matched player's name, for
					// %recipient%.
					p.sendMessage(this.getConfig("socialspy.messages.fromOtherPlayers").replace("%sender%", sender.getName()).replace("%recipient%", args[0]).replace(MESSAGE, message));
				}
			}
			return true;
		}
		sender.sendMessage(this.getConfig("privateMessages.errors.noRecipient").replace("%command%", cmd));
		return false;
	}
	
	private String getConfig(String path) {
		return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
	}

}
