/*
 * Sets up the plugin. On enable it writes the default config if absent, registers the ping and
 * join listeners and the dynamicMotd command, then calls mainCommand.reload so the MOTD fields
 * exist before any ping. A task five ticks later broadcasts a load message and runs showTitle.
 */
package de.evraria.dynamicmotd;

import de.evraria.dynamicmotd.Commands.mainCommand;
import de.evraria.dynamicmotd.Commands.mainCommandTabComplete;
import de.evraria.dynamicmotd.Listeners.PingEvent;
import de.evraria.dynamicmotd.events.onJoin;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Prefix put before the plugin's chat, kick and fallback MOTD messages. The § codes colour the
     * tag gold and the text after it yellow.
     */
    public static String prefix = "§6[Dynamic Motd] §e";

    @Override
    public void onEnable() {
        saveDefaultConfig();

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new PingEvent(), this);
        pm.registerEvents(new onJoin(), this);

        getCommand("dynamicMotd").setExecutor(new mainCommand());
        getCommand("dynamicMotd").setTabCompleter(new mainCommandTabComplete());

        mainCommand.reload(this);

        Runnable r = () -> {
            Bukkit.broadcastMessage(prefix + "§amade by ExampleDev.\n" + prefix + "Plugin loaded.");
            showTitle();
        };
        Bukkit.getScheduler().runTaskLater(getPlugin(Main.class), r, 5);

    }
    @Override
    public void onDisable() {

    }

    /**
     * Shows each online player two action-bar lines, each with a pling sound. The second line is
     * scheduled separately for each player, 50 ticks (about 2.5 seconds at 20 ticks per second)
     * after the first.
     */
    public static void showTitle() {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            p.sendActionBar("§dDynamicMotd Plugin §av1.0");
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
            Runnable r = () -> {
                p.sendActionBar("§dby §aExampleDev");
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
            };
            Bukkit.getScheduler().runTaskLater(getPlugin(Main.class), r, 50);
        }
    }
}
