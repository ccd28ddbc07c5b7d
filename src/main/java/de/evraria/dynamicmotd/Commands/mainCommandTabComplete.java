/*
 * Returns fixed suggestions by argument position: help, reload and server for the first, open and
 * close for the second when the first is exactly server, otherwise an empty list.
 */
package de.evraria.dynamicmotd.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Completes /dynamicMotd with the words mainCommand acts on.
 */
public class mainCommandTabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if(args.length == 1) {
            // Nothing is filtered by the partly typed word; the whole list is offered each time.
            return List.of("help", "reload", "server");
        } else if (args.length == 2 && args[0].equals("server")) {
            return List.of("open", "close");
        }
        return List.of();
    }
}
