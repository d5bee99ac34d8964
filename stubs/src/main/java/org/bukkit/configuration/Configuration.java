/*
 * Resolves dotted paths through nested maps, falling back to the defaults when the value here is
 * missing, and copies missing defaults in before a save when copyDefaults is on.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit configuration: nested values read by dotted paths such as
 * Core.max-blocks, each falling back to the defaults where it is missing.
 */
public class Configuration {
    protected Map<Object, Object> values = new LinkedHashMap<Object, Object>();
    private Configuration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    public Configuration getRoot() {
        return this;
    }

    public ConfigurationOptions options() {
        return options;
    }

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        for (Object item : getList(path)) {
            list.add(item.toString());
        }
        return list;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<Integer>();
        for (Object item : getList(path)) {
            // An unparseable string item throws NumberFormatException here, where Bukkit skips it.
            list.add(item instanceof Number ? ((Number) item).intValue() : Integer.valueOf(item.toString().trim()));
        }
        return list;
    }

    private List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    /**
     * With copyDefaults on, adds the default keys missing here; values already here are kept.
     */
    protected void copyMissingDefaults() {
        if (options.copyDefaults() && defaults != null) {
            copyMissing(defaults.values, values);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<?, ?> from, Map<Object, Object> into) {
        for (Map.Entry<?, ?> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if (have == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (have instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<?, ?>) entry.getValue(), (Map<Object, Object>) have);
            }
        }
    }
}
