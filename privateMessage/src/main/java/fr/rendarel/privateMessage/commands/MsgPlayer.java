/*
 * Handles /msg <player> <words...>. It resolves the target among online players and rejects
 * messaging yourself. It then sends a formatted copy to the sender and the recipient and records
 * both names in Main's lastMessage map for Reply. Finally it copies the text to every social spy.
 * Message templates come from config.yml with %player%, %recipient%, %sender%, %message% and
 * %command% placeholders.
 */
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

    public MsgPlayer(Main main) {
        this.main = main;
    }

    private static final String MESSAGE = "%message%";

    @Override
    public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {
        int length = args.length;
        if (length > 0) {

            // Only online players resolve here, so an unknown or offline name gives the
            // playerOffline error with the name as typed.
            Player otherPlayer = Bukkit.getPlayer(args[0]);
            if (otherPlayer == null) {
                sender.sendMessage(getConfig("privateMessages.errors.playerOffline")
                        .replace("%player%", args[0]));
                return false;
            }

            if (sender instanceof Player) {

                Player playerSource = (Player) sender;

                // The comparison uses UUIDs, not names. Console senders skip this check because
                // they are not a Player.
                if (playerSource.getUniqueId().equals(otherPlayer.getUniqueId())) {
                    playerSource.sendMessage(getConfig("privateMessages.errors.messageYourself"));
                    return false;
                }
            }

            if (length > 1) {
                // Joins every word after the name with a trailing space, e.g. "/msg Bob hi there"
                // gives "hi there ".
                StringBuilder message = new StringBuilder();
                for (int i = 1; i < length; i++) {
                    message.append(args[i]).append(" ");
                }

                // %recipient% is filled with args[0] exactly as typed, which may differ in case
                // from the player's actual name.
                sender.sendMessage(getConfig("privateMessages.messages.sendMessage")
                        .replace("%recipient%",args[0]).replace(MESSAGE, message));
                otherPlayer.sendMessage(getConfig("privateMessages.messages.fromMessage")
                        .replace("%sender%",sender.getName())
                        .replace(MESSAGE, message));

                // Both directions are stored so either party can /reply to the other. Messages
                // sent from the console are not recorded.
                if (sender instanceof Player) {
                    Player playerSource = (Player) sender;
                    Main.getLastMessage().put(playerSource.getName(), otherPlayer.getName());
                    Main.getLastMessage().put(otherPlayer.getName(), playerSource.getName());
                }

                // A spy copy goes to each online player who has the privatemessage.socialspy
                // permission and toggle. The recipient and the sender are skipped, since they
                // already got their own copies.
                for (Player p: Bukkit.getOnlinePlayers()){
                    boolean hasPermission = p.hasPermission("privatemessage.socialspy");
                    boolean playerSocialSpyEnabled = Main.getSocialSpyEnabled().contains(p.getUniqueId());
                    boolean isRecipient = p.getUniqueId().equals(otherPlayer.getUniqueId());
                    boolean isSender = false;

                    // For a console sender only the recipient check applies; the console is no
                    // player, so isSender stays false.
                    if(sender instanceof Player) {
                        Player playerSource = (Player) sender;
                        isSender = p.getUniqueId().equals(playerSource.getUniqueId());
                    }

                    if(hasPermission && playerSocialSpyEnabled && !isRecipient && !isSender) {
                        p.sendMessage(getConfig("socialspy.messages.fromOtherPlayers")
                                .replace("%sender%",sender.getName())
                                .replace("%recipient%",args[0])
                                .replace(MESSAGE, message));

                    }

                }

                return true;
            } else {
                // Reached with only a name and no words, e.g. "/msg Bob".
                sender.sendMessage(getConfig("privateMessages.errors.noMessage")
                        .replace("%player%",args[0])
                        .replace("%command%",cmd));
                return false;
            }

        } else {
            sender.sendMessage(getConfig("privateMessages.errors.noRecipient")
                    .replace("%command%",cmd));
            return false;
        }

    }

    private String getConfig(String path) {
        return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(path));
    }

}
