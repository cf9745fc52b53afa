// Stand-in for Bukkit's YamlConfiguration, not Bukkit: only the members BigAttribute calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // A missing file gives an empty configuration without a message here; Bukkit's loader logs
        // that it cannot load it.
        if (!file.isFile()) {
            return config;
        }
        try {
            Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try {
                Object root = new Yaml().load(in);
                if (root instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) {
                        if (e.getValue() != null) {
                            config.map.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
