/*
 * Handles /privatemessage. "reload" (any case) rereads config.yml. Because every executor calls
 * main.getConfig() on each message, the new texts take effect at once. "info" prints the version
 * taken from the plugin description. Any other argument count or word prints the help lines and
 * returns false, which also makes Bukkit show the command's usage.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ManagePrivateMessage implements CommandExecutor{

	private Main main;
	
	public ManagePrivateMessage(Main main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("reload")) {
				main.reloadConfig();
				sender.sendMessage(this.getConfig("configReloaded"));
				return true;
			}
			if(args[0].equalsIgnoreCase("info")) {
				sender.sendMessage("§cPlugin: PrivateMessage");
				sender.sendMessage("§cVersion: "+main.getDescription().getVersion());
				sender.sendMessage("§cAuthor: PluginDev");
				return true;
			}
		}
		sender.sendMessage("§7--------------------------------------------");
		sender.sendMessage("§7/privatemessage reload - Reload config.yml");
		sender.sendMessage("§7/privatemessage info - Get info about the plugin");
		sender.sendMessage("§7--------------------------------------------");
		return false;
	}
	
	private String getConfig(String path) {
		// Converts '&' colour codes in the configured text into section-sign codes before sending.
		return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
	}
}
