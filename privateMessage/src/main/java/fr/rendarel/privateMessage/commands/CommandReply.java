/*
 * Lets a player reply to their last private-message partner by rebuilding a msg command from the
 * name stored in Main.lastMessage and dispatching it as the sender. Only players can reply, and
 * only after an exchange has recorded a partner under their name.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandReply implements CommandExecutor {

    private Main main;

    public CommandReply(Main main) {
        this.main = main;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {

        if(sender instanceof Player){
            Player player = (Player)sender;

            if(args.length<1){
                player.sendMessage(getConfig("privateMessages.errors.replyNoMessage").replace("%command%", cmd));
                return false;
            }

            if(Main.lastMessage.containsKey(player.getName())){
                // The text goes through the normal msg command. For example, Alice replying "ok
                // thanks" when her partner is Bob runs "msg Bob ok thanks".
                Bukkit.getServer().dispatchCommand(sender, "msg " + Main.lastMessage.get(player.getName()) + " " + concat(args));
                return true;
            }else{
                player.sendMessage(getConfig("privateMessages.errors.replyFailed"));
                return false;
            }
        }else{
            sender.sendMessage(getConfig("privateMessages.errors.replyFailedConsole"));
            return false;
        }
    }

    /**
     * Joins all arguments with single spaces and no trailing space, and an empty array gives an
     * empty string.
     */
    public String concat(String[] args){
        String str = "";
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                str += " ";
            }
            str += args[i];
        }
        return str;
    }
    private String getConfig(String path)
    {
        return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
    }
}
