// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

/**
 * Keys are looked up whole; Bukkit also resolves dotted nested paths.
 */
public record FileConfiguration(Map<String, Object> values) {
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
    public List<String> getStringList(String path) {
        return ((List<?>) values.getOrDefault(path, List.of())).stream().map(String::valueOf).toList();
    }
}
