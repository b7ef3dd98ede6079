// Stand-in for the Paper API (stubs/): the server's part, which makes a plug-in out of its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Reads the jar's plugin.yml, creates its main class and registers its commands; enabling it is left to the caller. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class)
            .getConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.version = String.valueOf(description.get("version"));
        plugin.dataFolder = new File("plugins", plugin.name);
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            server.registerCommand(command, new PluginCommand());
        }
        return plugin;
    }
}
