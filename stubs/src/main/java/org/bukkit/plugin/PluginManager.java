/*
 * Listeners run in registration order with priority ignored, and a failing handler throws here
 * instead of being logged as in Bukkit.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit plug-in manager: it loads plug-ins through their plugin.yml, enables
 * them, and passes each event to the registered listener methods that take it.
 */
public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Reads plugin.yml from a plug-in jar or class folder, makes its main class and gives it its
     * server, name, data folder, packaged config.yml and declared commands.
     */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        URL descriptor = loader.findResource("plugin.yml");
        if (descriptor == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        Map<?, ?> description;
        try (InputStream in = descriptor.openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        plugin.init(server, name, new File(server.getPluginsFolder(), name), loader.findResource("config.yml"),
                commands == null ? Collections.emptySet() : commands.keySet());
        plugins.put(name, plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugins.containsKey(plugin.getName())) {
            plugins.put(plugin.getName(), plugin);
        }
        // onEnable runs on every call, even for a plug-in already enabled, unlike Bukkit.
        plugin.onEnable();
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * The plugin argument is ignored in this stub.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                    }
                }
            }
        }
    }
}
