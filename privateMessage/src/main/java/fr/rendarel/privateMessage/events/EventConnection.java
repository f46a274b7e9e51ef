/*
 * On player quit, purges the leaving player's name from the shared last-message map, both as a key
 * and as any value.
 */
package fr.rendarel.privateMessage.events;

import fr.rendarel.privateMessage.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventConnection implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        String username = event.getPlayer().getName();
        // Drops the entry keyed by this player's name, if one exists.
        Main.getLastMessage().remove(username);
        // Remove every entry whose last correspondent is the leaving player
        while(Main.getLastMessage().values().remove(username));
    }

}
