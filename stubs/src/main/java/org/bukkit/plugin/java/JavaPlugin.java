// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private final Map<String, Command> commands = new HashMap<>();
    private URL bundledConfig;
    private File config;
    private FileConfiguration configuration;

    public static JavaPlugin load(URLClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.bundledConfig = loader.findResource("config.yml");
        plugin.config = new File(pluginsFolder, yml.get("name") + "/config.yml");
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) ->
                plugin.commands.put(name.toLowerCase(), new Command(command.get("usage"))));
        return plugin;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(Bukkit.getServer().plugins.stream().filter(clazz::isInstance).findFirst().orElseThrow());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public void saveDefaultConfig() {
        config.getParentFile().mkdirs();
        try (InputStream bundled = bundledConfig.openStream()) {
            if (!config.exists()) {
                Files.copy(bundled, config.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public FileConfiguration getConfig() {
        // Stays null until reloadConfig runs; Bukkit's getConfig loads the file on its first call.
        return configuration;
    }

    @Override
    public void reloadConfig() {
        // Sets no defaults; Bukkit adds the bundled config.yml as defaults, so keys missing from
        // the saved file fall back to it.
        try (InputStream saved = new FileInputStream(config)) {
            configuration = new FileConfiguration(new Yaml().load(saved));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
