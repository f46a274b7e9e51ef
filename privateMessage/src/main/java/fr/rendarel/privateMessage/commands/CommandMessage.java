/*
 * Handles a private-message command in which the first argument names an online recipient and the
 * rest form the text. The text is echoed to the sender, delivered to the recipient and copied to
 * social-spy listeners. Every template is read from the plugin config with & colour codes
 * translated. When the sender is a player, the shared Main.lastMessage map is updated in both
 * directions so the reply command can find each partner.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandMessage implements CommandExecutor {

    private Main main;


    public CommandMessage(Main main) {
        this.main = main;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {

        int length = args.length;

        if(length>0) {
            // Lookup is by name, and a null result covers both unknown and offline names, which
            // are reported with the playerOffline template.
            Player otherPlayer = Bukkit.getPlayer(args[0]);
            if(otherPlayer==null){
                sender.sendMessage(getConfig("privateMessages.errors.playerOffline").replace("%player%", args[0]));
                return false;
            }else if(length>1){
                StringBuilder message = new StringBuilder();
                // Appends args[1..] with a space after each one, so ["Bob","hi","there"] yields
                // "hi there " with a trailing space.
                for(int i = 1 ; i<length ; i++){
                    message.append(args[i]);
                    message.append(" ");
                }
                sender.sendMessage(getConfig("privateMessages.messages.sendMessage").replace("%recipient%", args[0]).replace("%message%", message));
                otherPlayer.sendMessage(getConfig("privateMessages.messages.fromMessage").replace("%sender%", sender.getName()).replace("%message%", message));

                // A console sender leaves the reply pairing untouched.
                if(sender instanceof Player){
                    Player playerSource = (Player)sender;
                    Main.lastMessage.put(playerSource.getName(), otherPlayer.getName());
                    Main.lastMessage.put(otherPlayer.getName(), playerSource.getName());
                }

                // A spy needs both the permission and an opt-in entry in socialSpyEnabled, so the
                // sender or recipient also gets a copy if they qualify.
                for(Player p : Bukkit.getOnlinePlayers()){
                    if(p.hasPermission("privatemessage.socialspy") && Main.socialSpyEnabled.contains(p.getUniqueId())){
                        p.sendMessage(getConfig("socialspy.messages.fromOtherPlayers").replace("%sender%", sender.getName())
                                .replace("%recipient%", args[0])
                                .replace("%message%", message));
                    }
                }
                return true;

            }else{
                sender.sendMessage(getConfig("privateMessages.errors.noMessage").replace("%player%", args[0]).replace("%command%", cmd));
                return false;
            }

        }else{
            sender.sendMessage(getConfig("privateMessages.errors.noRecipient").replace("%command%", cmd));
            return false;
        }

    }

    private String getConfig(String path)
    {
        return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
    }
}
