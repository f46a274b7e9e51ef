// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.command;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    /** Prints the message on standard output behind the receiver's name. */
    public void sendMessage(String message) {
        // Prints to standard output, for players too.
        System.out.println("[" + name + "] " + message);
    }

    public String getName() {
        return name;
    }
}
