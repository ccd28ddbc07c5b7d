// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public record FileConfiguration(Object values) {

    public String getString(String path) {
        // Missing keys give null; Bukkit consults defaults first.
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return Objects.toString(value, def);
    }
}
