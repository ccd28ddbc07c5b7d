/*
 * Handles the plugin's command. Console can open or close the server, and senders with motd.use
 * get help, reload or server open/close. reload copies three MOTD strings from config.yml into
 * PingEvent's static fields. The isClosed flag set here is read by PingEvent on each server list
 * ping and by onJoin on each join, so one command changes both the shown MOTD and who may stay
 * online. Main.onEnable also calls reload once, so the messages are filled before the first ping.
 */
package de.evraria.dynamicmotd.Commands;

import de.evraria.dynamicmotd.Listeners.PingEvent;
import de.evraria.dynamicmotd.Main;
import de.evraria.dynamicmotd.texts;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class mainCommand implements CommandExecutor {

    /**
     * Holds the last player who ran the command. The player branch of the server subcommand
     * replies to this stored player, not to the sender object.
     */
    public static Player player;

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if(args.length > 0 && commandSender.hasPermission("motd.use")) {
            // Console input with at least two arguments reaching "server open" or "server close"
            // returns here and broadcasts to everyone. Any other console input falls through to
            // the shared branches below.
            if (!(commandSender instanceof Player) && args.length > 1) {
                if (args[0].equals("server") && args[1].equals("open")) {
                    PingEvent.isClosed = false;
                    Bukkit.broadcastMessage(Main.prefix + "Server opened §cby console§e!");
                    return true;
                }
                if (args[0].equals("server") && args[1].equals("close")) {
                    PingEvent.isClosed = true;
                    Bukkit.broadcastMessage(Main.prefix + "Server closed §cby console§e!");
                    return true;
                }
            }
            if (commandSender instanceof Player p) player = p;
            Plugin plugin = Main.getPlugin(Main.class);

            if(args[0].equals("help")) {
                commandSender.sendMessage("§7-----------------------------------------------------");
                commandSender.sendMessage(texts.helpText);
                commandSender.sendMessage("§7-----------------------------------------------------");
            } else if (args[0].equals("reload")) {
                reload(plugin);
                commandSender.sendMessage(Main.prefix + "Config reloaded!");
            } else if (args[0].equals("server")) {
                // Without a second argument the command usage is wrong (/dynamicmotd server)
                if(args.length < 2) return false;

                // A second argument other than close or open changes nothing, and the method still
                // returns true.
                if(args[1].equals("close")) {
                    PingEvent.isClosed = true;
                    player.sendMessage(Main.prefix + "Server closed!");
                } else if (args[1].equals("open")) {
                    PingEvent.isClosed = false;
                    player.sendMessage(Main.prefix + "Server opened!");
                }
            }
        } else if (commandSender instanceof Player && commandSender.hasPermission("motd.use")) {
            player = (Player) commandSender;
            player.sendMessage(Main.prefix + "Please use /dynamicmotd help/reload/server");
        } else if( !commandSender.hasPermission("motd.use") ) {
            commandSender.sendMessage(Main.prefix + "§cYou don't have Permission to use that command!");
        }



        // Because true is returned everywhere except a missing server argument, Bukkit shows the
        // usage text only in that case.
        return true;
    }

    /**
     * Rereads config.yml and handles the keys Motd.WhitelistOn, Motd.WhitelistOff and
     * Motd.ServerClosed in turn. A missing key and an empty one both yield "" through the default,
     * so either case broadcasts a warning and stores a prefixed error text as that MOTD. For
     * example, WhitelistOn: "" makes pings with the whitelist on show the config error text.
     */
    public static void reload(Plugin plugin) {
        plugin.reloadConfig();

        if(plugin.getConfig().getString("Motd.WhitelistOn", "").equals("")) {
            Bukkit.broadcastMessage(Main.prefix + "§cWhitelistOn was not set in the config file!");
            PingEvent.WhitelistOnMessage = Main.prefix + "§cConfig.yml was not set correctly!";
        } else {
            PingEvent.WhitelistOnMessage = plugin.getConfig().getString("Motd.WhitelistOn");
        }
        if(plugin.getConfig().getString("Motd.WhitelistOff", "").equals("")) {
            Bukkit.broadcastMessage(Main.prefix + "§cWhitelistOff was not set in the config file!");
            PingEvent.WhitelistOffMessage = Main.prefix + "§cConfig.yml was not set correctly!";
        } else {
            PingEvent.WhitelistOffMessage = plugin.getConfig().getString("Motd.WhitelistOff");
        }
        if(plugin.getConfig().getString("Motd.ServerClosed", "").equals("")) {
            Bukkit.broadcastMessage(Main.prefix + "§cServerClosed was not set in the config file!");
            PingEvent.isClosedMessage = Main.prefix + "§cConfig.yml was not set correctly!";
        } else {
            PingEvent.isClosedMessage = plugin.getConfig().getString("Motd.ServerClosed");
        }
    }
}
