// Bukkit stand-in.
package org.bukkit.plugin;

public record PluginDescriptionFile(String version) {
    public String getVersion() { return version; }
}
