// Bukkit stand-in, and the example server.
package org.bukkit;

import com.zalvavia.hxblockercmd.HxBlockerCMD;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static Bukkit server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getServicesManager() { return server; }

    public JavaPlugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The plugin argument is ignored; only the listener is kept.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Always null here; Bukkit returns null only when no provider is registered.
     */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return null; }

    public void disablePlugin(JavaPlugin plugin) {
        plugins.remove(plugin);
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        start();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) type(in.nextLine());
    }

    public static void start() {
        server = new Bukkit();
        JavaPlugin plugin = new HxBlockerCMD();
        server.plugins.add(plugin);
        plugin.onEnable();
    }

    public static void type(String line) throws Exception {
        String[] words = line.replace("\t", "").split(" ", 2);
        Player player = new Player(words[0]);
        String[] args = words[1].substring(1).split(" ", -1);
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        Command command = null;
        for (JavaPlugin plugin : server.plugins) if (command == null) command = plugin.getCommand(args[0]);
        if (line.endsWith("\t")) {
            if (command != null) System.out.println(((TabCompleter) command.getExecutor()).onTabComplete(player, command, args[0], rest));
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[1]);
        for (Listener listener : server.listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Each annotated method gets each event, with no event-type or cancellation filter
                // as Bukkit applies.
                if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
            }
        }
        if (!event.isCancelled() && command != null) command.getExecutor().onCommand(player, command, args[0], rest);
    }
}
