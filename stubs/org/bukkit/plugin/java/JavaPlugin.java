// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private final Path configFile = Path.of("plugins", getName(), "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public String getName() { return (String) description.get("name"); }
    public PluginDescriptionFile getDescription() { return new PluginDescriptionFile((String) description.get("version")); }
    public Logger getLogger() { return Logger.getLogger(getName()); }
    /**
     * Returns null until reloadConfig runs; Bukkit's getConfig loads the file on first call.
     */
    public FileConfiguration getConfig() { return config; }

    public Command getCommand(String name) {
        return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, key -> new Command()) : null;
    }

    public void saveDefaultConfig() {
        if (!Files.exists(configFile)) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"),
                Files.createDirectories(configFile.getParent()).resolve("config.yml")));
    }

    /**
     * Bukkit also attaches the bundled config.yml as defaults; this stub does not.
     */
    public void reloadConfig() { config = new FileConfiguration(io(() -> new Yaml().load(Files.readString(configFile)))); }

    private static <T> T io(Callable<T> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
