/*
 * Entry point of the plugin: it loads the config, disables itself when the "enable" key is false,
 * and otherwise hooks LuckPerms if present, registers the command listener and binds the
 * hxblockercmd executor. The static instance and the luckPerms field are set here and read later
 * by other classes. reload re-reads the config before telling the listener to reload, so the
 * listener sees the new values. hasGroupBypass reports whether a player's primary or inherited
 * LuckPerms group is in a given set, and gives false whenever LuckPerms was not hooked.
 */
package com.zalvavia.hxblockercmd;

import com.zalvavia.hxblockercmd.command.HxBlockerCommand;
import com.zalvavia.hxblockercmd.listener.CommandListener;
import com.zalvavia.hxblockercmd.util.SmallCapsUtil;

import java.util.Set;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class HxBlockerCMD extends JavaPlugin {

    /**
     * Assigned in onEnable, so getInstance returns null until the server enables the plugin.
     */
    private static HxBlockerCMD instance;
    private LuckPerms luckPerms;
    private CommandListener commandListener;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        // Reads the file from disk so edits made since the last load take effect.
        reloadConfig();

        if (!getConfig().getBoolean("enable")) {
            getLogger().info(SmallCapsUtil.convert("hxblockercmd is disabled."));
            Bukkit.getPluginManager().disablePlugin(this);
            // Returning here skips the LuckPerms hook, the listener and the command executor.
            return;
        }

        // luckPerms may stay null here; hasGroupBypass treats that as no bypass.
        setupLuckPerms();
        commandListener = new CommandListener(this);
        Bukkit.getPluginManager().registerEvents(commandListener, this);

        // getCommand returns null for a command not declared in plugin.yml, so the guard avoids a
        // NullPointerException.
        if (getCommand("hxblockercmd") != null) {
            getCommand("hxblockercmd").setExecutor(new HxBlockerCommand(this));
        }

        getLogger().info(SmallCapsUtil.convert("hxblockercmd enabled."));
    }

    @Override
    public void onDisable() {
        getLogger().info(SmallCapsUtil.convert("hxblockercmd disabled."));
    }

    public void reload() {
        reloadConfig();
        // commandListener is null when onEnable stopped early because "enable" was false.
        if (commandListener != null) commandListener.reload();
    }

    private void setupLuckPerms() {
        if (Bukkit.getPluginManager().getPlugin("LuckPerms") == null) {
            getLogger().warning(SmallCapsUtil.convert("luckperms not found."));
            return;
        }
        RegisteredServiceProvider<LuckPerms> provider =
                Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        if (provider != null) {
            luckPerms = provider.getProvider();
            getLogger().info(SmallCapsUtil.convert("luckperms hooked."));
        }
    }

    /**
     * Returns true if the player's primary group or any inherited group
     * is in the bypass-groups list.
     */
    public boolean hasGroupBypass(Player player, Set<String> bypassGroups) {
        // Without a hook or with an empty set there is nothing to match, so no lookup is made.
        if (luckPerms == null || bypassGroups.isEmpty()) return false;

        try {
            Object userManager = luckPerms.getClass().getMethod("getUserManager").invoke(luckPerms);
            Object user = userManager.getClass().getMethod("getUser", UUID.class)
                    .invoke(userManager, player.getUniqueId());

            // getUser only returns users already loaded, so an unloaded user counts as no bypass.
            if (user == null) return false;

            // Check primary group first
            String primaryGroup = (String) user.getClass().getMethod("getPrimaryGroup").invoke(user);
            // Group names are lower-cased before lookup, so set entries must be lower case: a
            // group "VIP" matches only "vip".
            if (bypassGroups.contains(primaryGroup.toLowerCase())) return true;

            // Check all inherited groups
            Object queryOptions = user.getClass().getMethod("getQueryOptions").invoke(user);
            // Inheritance is resolved with the user's own query options, so context-dependent
            // groups follow the user's current context.
            Object inheritedGroups = user.getClass()
                    .getMethod("getInheritedGroups", QueryOptions.class)
                    .invoke(user, queryOptions);

            for (Object group : (Iterable<?>) inheritedGroups) {
                String groupName = (String) group.getClass().getMethod("getName").invoke(group);
                if (bypassGroups.contains(groupName.toLowerCase())) return true;
            }

        } catch (Exception e) {
            // Any reflection or LuckPerms failure is logged and falls through to false.
            getLogger().warning("LuckPerms group check failed: " + e.getMessage());
        }

        return false;
    }

    public static HxBlockerCMD getInstance() { return instance; }
    public LuckPerms getLuckPerms() { return luckPerms; }
}
