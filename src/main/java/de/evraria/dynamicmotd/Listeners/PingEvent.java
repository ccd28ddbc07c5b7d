/*
 * Chooses the MOTD for each server list ping from static strings filled by mainCommand.reload. The
 * closed message wins whenever isClosed is set; otherwise the whitelist state picks the on or off
 * message.
 */
package de.evraria.dynamicmotd.Listeners;

import de.evraria.dynamicmotd.Main;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class PingEvent implements Listener {

    public static String DefaultMessage;
    public static String WhitelistOnMessage;
    public static String WhitelistOffMessage;
    public static String isClosedMessage;

    /**
     * Is not saved to the config, so the server counts as open again after each plugin load.
     */
    public static boolean isClosed = false;

    @EventHandler
    public void onServerPing(ServerListPingEvent event) {

        Server server = Main.getPlugin(Main.class).getServer();
        // Check if the whitelist is activated
        if (isClosed) {
            event.setMotd(isClosedMessage);
            return;
        }  else if (!isClosed && server.hasWhitelist()) {
            event.setMotd(WhitelistOnMessage);
            return;
        } else if (!isClosed && !server.hasWhitelist()) {
            event.setMotd(WhitelistOffMessage);
            return;
        }

    }
}
