/*
 * Reads and writes the nested map as YAML; a non-map top level loads as empty here, where Bukkit
 * throws.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit YAML configuration file; SnakeYAML reads and writes it.
 */
public class FileConfiguration extends Configuration {

    @SuppressWarnings("unchecked")
    public void load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            Object loaded = new Yaml().load(in);
            values = loaded instanceof Map ? (Map<Object, Object>) loaded : new LinkedHashMap<Object, Object>();
        }
    }

    public void save(File file) throws IOException {
        copyMissingDefaults();
        file.getParentFile().mkdirs();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(values, out);
        }
    }
}
