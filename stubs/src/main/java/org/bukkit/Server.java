// Stand-in for a Minecraft server (see README.md) and the Bukkit Server.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender, PluginManager {

    public final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final File folder;
    private final File[] classPaths;
    private boolean whitelist;
    private long tick;

    // Each class path, a jar or a folder, holds a plug-in.
    public Server(File folder, File... classPaths) throws Exception {
        this.folder = folder;
        this.classPaths = classPaths;
        Bukkit.server = this;
        load();
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args[0]);
        Server server = new Server(folder, folder.listFiles((dir, name) -> name.endsWith(".jar")));
        Queue<String> lines = new LinkedBlockingQueue<>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        }).start();
        while (true) {
            while (!lines.isEmpty()) {
                server.console(lines.poll());
            }
            server.tick(1);
            Thread.sleep(50);
        }
    }

    private void load() throws Exception {
        for (File classPath : classPaths) {
            URL[] urls = {classPath.toURI().toURL()};
            JavaPlugin plugin = JavaPlugin.load(new URLClassLoader(urls, getClass().getClassLoader()), folder);
            plugins.add(plugin);
            plugin.onEnable();
        }
    }

    private void disable() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        listeners.clear();
        tasks.clear();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= tick && tasks.remove(task)) {
                    task.getValue().run();
                }
            }
        }
    }

    public void console(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "ping" -> {
                    ServerListPingEvent event = new ServerListPingEvent();
                    callEvent(event);
                    System.out.println("motd: " + event.getMotd());
                }
                case "whitelist" -> whitelist = words[1].equals("on");
                case "join" -> {
                    Player player = new Player(words[1], List.of(words).subList(2, words.length));
                    players.put(words[1], player);
                    System.out.println(words[1] + " joined the game");
                    callEvent(new PlayerJoinEvent(player));
                }
                case "as", "tab" -> command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length), words[0].equals("tab"));
                case "reload" -> {
                    disable();
                    load();
                }
                case "stop" -> {
                    disable();
                    System.exit(0);
                }
                default -> command(this, words, false);
            }
        } catch (Exception e) {
            System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    // Runs the command, or with tab, prints the completions of its next argument.
    private void command(CommandSender sender, String[] words, boolean tab) {
        Command command = plugins.stream().map(plugin -> plugin.getCommand(words[0])).filter(Objects::nonNull).findFirst().orElse(null);
        String[] args = Arrays.copyOfRange(words, 1, words.length + (tab ? 1 : 0));
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (tab) {
            args[args.length - 1] = "";
            System.out.println("completions: " + command.completer.onTabComplete(sender, command, words[0], args));
        } else if (!command.executor.onCommand(sender, command, words[0], args)) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers are matched by parameter type and run in registration order, without
                // Bukkit's priorities or cancellation checks.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    // The console holds every permission.
    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[console] " + message);
    }

    public void broadcastMessage(String message) {
        sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
    }

    public boolean hasWhitelist() {
        return whitelist;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit binds the listener to it and rejects a plugin
        // that is not enabled.
        listeners.add(listener);
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Sits on the server and returns nothing; in Bukkit runTaskLater belongs to
        // BukkitScheduler and returns a BukkitTask.
        tasks.add(Map.entry(tick + delay, task));
    }
}
