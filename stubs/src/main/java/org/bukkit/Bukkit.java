// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    /**
     * Returns the server; Bukkit returns a BukkitScheduler.
     */
    public static Server getScheduler() {
        return server;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
