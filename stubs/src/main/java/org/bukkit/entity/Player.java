// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public record Player(String name, Collection<String> permissions) implements CommandSender {

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Only listed nodes count; Bukkit also grants by op and permission defaults.
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        print("", message);
    }

    public void sendActionBar(String message) {
        print(" action bar", message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Ignores location, volume and pitch.
        print(" sound", sound);
    }

    public Location getLocation() {
        return new Location();
    }

    public void kickPlayer(String reason) {
        Bukkit.getServer().getOnlinePlayers().remove(this);
        System.out.println(name + " was kicked: " + reason);
    }

    private void print(String what, Object text) {
        System.out.println("[" + name + what + "] " + text);
    }
}
