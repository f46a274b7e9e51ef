/*
 * Toggles social spy for the calling player by adding or removing their UUID in the shared
 * Main.socialSpyEnabled collection, which the message command checks before copying private
 * messages to a player. Only "on" or "off" as the sole argument, matched ignoring case, changes
 * state. Anything else falls through to a usage line plus the player's current state.
 */
package fr.rendarel.privateMessage.commands;

import fr.rendarel.privateMessage.Main;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSocialSpy implements CommandExecutor {

    private Main main;

    public CommandSocialSpy(Main main) {
        this.main = main;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command msg, String cmd, String[] args) {

        if(sender instanceof Player){
            Player player = (Player)sender;
            UUID uuidPlayer = player.getUniqueId();
                if(args.length==1){

                    if(args[0].equalsIgnoreCase("on")){
                        // Asking for the state the player already has is reported as an error and
                        // returns false, leaving the collection unchanged.
                        if(!Main.socialSpyEnabled.contains(uuidPlayer)){
                            player.sendMessage(getConfig("socialspy.messages.enabled"));
                            Main.socialSpyEnabled.add(uuidPlayer);
                            return true;
                        }else{
                            player.sendMessage(getConfig("socialspy.errors.alreadyEnabled"));
                            return false;
                        }
                    }else if(args[0].equalsIgnoreCase("off")){
                        if(Main.socialSpyEnabled.contains(uuidPlayer)){
                            player.sendMessage(getConfig("socialspy.messages.disabled"));
                            Main.socialSpyEnabled.remove(uuidPlayer);
                            return true;
                        }else{
                            player.sendMessage(getConfig("socialspy.errors.alreadyDisabled"));
                            return false;
                        }
                    }
                }
            // This is reached for no argument, several arguments or an unrecognised word, and the
            // help that follows shows whether spy is currently on or off.
            sender.sendMessage(getConfig("socialspy.help.usage").replace("%command%",cmd));

            if(Main.socialSpyEnabled.contains(uuidPlayer)){
                sender.sendMessage(getConfig("socialspy.help.infoON"));
            }else{
                sender.sendMessage(getConfig("socialspy.help.infoOFF"));
            }
                return false;
        }else {
            // A non-player sender has no UUID to store, so it only gets an error.
            sender.sendMessage(getConfig("socialspy.errors.consoleIsNotAllowed"));
            return false;
        }

    }

    private String getConfig(String path)
    {
        return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
    }
}
