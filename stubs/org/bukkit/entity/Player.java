// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public record Player(String name) implements CommandSender {
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    /**
     * Only the name console has permissions; Bukkit checks each permission.
     */
    public boolean hasPermission(String permission) { return name.equals("console"); }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
