// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        String dump = new Yaml(options).dump(toMap(this));
        return dump.equals("{}\n") ? "" : dump;
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return map;
    }

    private void read(Reader reader) {
        // Uses SafeConstructor, so unlike Bukkit no ConfigurationSerializable objects are rebuilt,
        // and their maps become sections.
        Object data = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        if (data instanceof Map) {
            fill(this, (Map<?, ?>) data);
        } else if (data != null) {
            // Bukkit throws InvalidConfigurationException here instead.
            throw new IllegalArgumentException("Top level is not a Map.");
        }
    }

    private static void fill(ConfigurationSection section, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map) {
                fill(section.createSection(key), (Map<?, ?>) e.getValue());
            } else {
                section.set(key, e.getValue());
            }
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                config.read(reader);
            } catch (Exception e) {
                // Errors print to standard output here; Bukkit logs them at SEVERE through its
                // logger.
                System.out.println("Cannot load " + file);
                e.printStackTrace(System.out);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.read(reader);
        } catch (Exception e) {
            System.out.println("Cannot load configuration from stream");
            e.printStackTrace(System.out);
        }
        return config;
    }
}
