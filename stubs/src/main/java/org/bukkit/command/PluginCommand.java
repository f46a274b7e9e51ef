// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.command;

/** A command that a plug-in declares in its plugin.yml. */
public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** An executor that returns false leaves the sender with the usage line. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            // Sent raw; Bukkit first swaps <command> for the label.
            sender.sendMessage(usage);
        }
    }
}
