// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.command.Command;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private final Config config = new Config();

    public void onEnable() {}
    public String getName() { return getClass().getSimpleName(); }
    /**
     * Unlike Bukkit, which gives null for a command not declared in plugin.yml, this creates any
     * requested name.
     */
    public Command getCommand(String name) { return commands.computeIfAbsent(name, Command::new); }
    public Config getConfig() { return config; }

    public void saveDefaultConfig() {
        Path file = Path.of("plugins", getName(), "config.yml");
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.copy(in, file);
            }
            config.load(new StringReader(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * This is a Properties parser, not YAML as in Bukkit.
     */
    public static class Config extends Properties {
        public String getString(String key, String def) { return getProperty(key, def); }
    }
}
