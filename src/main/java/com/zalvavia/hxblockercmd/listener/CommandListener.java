/*
 * Cancels a player's command when its label is in the configured commands list, unless
 * plugin.hasGroupBypass returns true for the player and the bypass-groups set, and sends the
 * player a small-caps notice. Both lists are lowercased and cached, so config edits take effect
 * only after reload().
 */
package com.zalvavia.hxblockercmd.listener;

import com.zalvavia.hxblockercmd.HxBlockerCMD;
import com.zalvavia.hxblockercmd.util.SmallCapsUtil;

import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public final class CommandListener implements Listener {

    private final HxBlockerCMD plugin;
    private Set<String> blockedCommands;
    private Set<String> bypassGroups;

    public CommandListener(HxBlockerCMD plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        blockedCommands = lowerCased("commands");
        bypassGroups = lowerCased("bypass-groups");
    }

    private Set<String> lowerCased(String path) {
        return plugin.getConfig().getStringList(path).stream().map(String::toLowerCase).collect(Collectors.toSet());
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        String typed = event.getMessage().substring(1).split(" ")[0];
        // Drops everything up to the last colon and lowercases, so "/bukkit:PL x" yields "pl".
        String label = typed.substring(typed.lastIndexOf(':') + 1).toLowerCase();
        // Membership is checked first, so hasGroupBypass runs only for blocked labels.
        if (blockedCommands.contains(label) && !plugin.hasGroupBypass(event.getPlayer(), bypassGroups)) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("§c" + SmallCapsUtil.convert("this command is blocked"));
        }
    }
}
