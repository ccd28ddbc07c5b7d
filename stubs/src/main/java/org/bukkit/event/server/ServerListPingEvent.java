// Bukkit API stand-in.
package org.bukkit.event.server;

public class ServerListPingEvent {

    /**
     * Starts null; Bukkit's carries the server MOTD.
     */
    private String motd;

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }
}
