// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /** The online player of that name, or null. */
    public static Player getPlayer(String name) {
        // Exact, case-sensitive name only; Bukkit also matches a unique name prefix.
        return server.players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }
}
