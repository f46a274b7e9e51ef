// Part of a stand-in for a Bukkit server, written from the PrivateMessage plug-in's calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final UUID uniqueId;
    private boolean op;

    /** As on an offline-mode server, the UUID follows from the name, so it is the same after a restart. */
    public Player(String name) {
        super(name);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** An op holds every permission, since no plug-in here declares one. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
