// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
