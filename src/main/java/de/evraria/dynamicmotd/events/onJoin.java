/*
 * Kicks players who join while PingEvent.isClosed is set, unless they hold motd.join, and tells
 * everyone about the kick.
 */
package de.evraria.dynamicmotd.events;

import de.evraria.dynamicmotd.Listeners.PingEvent;
import de.evraria.dynamicmotd.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class onJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Plugin plugin = Main.getPlugin(Main.class);
        Player player = event.getPlayer();
        // if Server is closed then kick the Player as long as the Player does not have the permission
        if(PingEvent.isClosed && !player.hasPermission("motd.join")) {
            Runnable r = () -> {
                player.kickPlayer(Main.prefix + "The Server is closed.");
            };
            // The kick runs two ticks later rather than inside the join event. The broadcast below
            // is sent at once, so it appears before the player is removed.
            Bukkit.getScheduler().runTaskLater(plugin, r, 2);
            Bukkit.broadcastMessage(Main.prefix + "The player §c" + player.getName() + " §etryed to join but was §ckicked§e.");
        }
    }
}
