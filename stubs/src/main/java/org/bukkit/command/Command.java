// Bukkit API stand-in.
package org.bukkit.command;

/**
 * Plays Bukkit's PluginCommand; Bukkit's Command is abstract.
 */
public class Command {

    public final String usage;
    public CommandExecutor executor;
    public TabCompleter completer;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
