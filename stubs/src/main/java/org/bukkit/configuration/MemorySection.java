// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        // A root that is not a Configuration fails here with ClassCastException, where Bukkit
        // throws IllegalStateException.
        root = (Configuration) this;
        fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        MemorySection p = (MemorySection) parent;
        root = p.root;
        fullPath = p.fullPath.isEmpty() ? path : p.fullPath + "." + path;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        Configuration defaults = root.getDefaults();
        if (defaults != null && root.options().copyDefaults()) {
            ConfigurationSection d = fullPath.isEmpty() ? defaults : defaults.getConfigurationSection(fullPath);
            if (d != null) {
                keys.addAll(d.getKeys(deep));
            }
        }
        collect(keys, this, "", deep);
        return keys;
    }

    private static void collect(Set<String> keys, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : section.map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                collect(keys, (MemorySection) e.getValue(), prefix + e.getKey() + ".", true);
            }
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        Object value = value(path);
        return value != null ? value : defaultOf(path);
    }

    // The value set at path in this configuration, defaults not consulted.
    private Object value(String path) {
        if (path.isEmpty()) {
            return this;
        }
        // Paths always split on '.', unlike Bukkit, where the separator comes from
        // options().pathSeparator().
        String[] keys = path.split("\\.");
        MemorySection section = holder(keys, false);
        return section == null ? null : section.map.get(keys[keys.length - 1]);
    }

    private Object defaultOf(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    // The section that holds the last key of a path, made on the way when create is set.
    private MemorySection holder(String[] keys, boolean create) {
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(section, keys[i]);
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    public void set(String path, Object value) {
        // An empty path is not rejected, unlike Bukkit, which throws IllegalArgumentException;
        // here the value is stored under an empty key.
        String[] keys = path.split("\\.");
        MemorySection section = holder(keys, value != null);
        if (section == null) {
            return;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }

    public ConfigurationSection createSection(String path) {
        // An empty path is not rejected here either; Bukkit throws, while this stub makes a
        // section under an empty key.
        String[] keys = path.split("\\.");
        MemorySection parent = holder(keys, true);
        MemorySection section = new MemorySection(parent, keys[keys.length - 1]);
        parent.map.put(keys[keys.length - 1], section);
        return section;
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    public int getInt(String path) {
        Object value = get(path);
        if (!(value instanceof Number)) {
            value = defaultOf(path);
        }
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        if (!(value instanceof Boolean)) {
            value = defaultOf(path);
        }
        return value instanceof Boolean && (Boolean) value;
    }

    public List<?> getList(String path) {
        Object value = get(path);
        if (!(value instanceof List)) {
            value = defaultOf(path);
        }
        return value instanceof List ? (List<?>) value : null;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = value(path);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        return defaultOf(path) instanceof ConfigurationSection ? createSection(path) : null;
    }
}
