/*
 * Handles the hxblockercmd command and its tab completion, both only for senders holding
 * hxblockercmd.admin. The first argument selects listing the configured "commands" entries,
 * showing the author or version, or calling plugin.reload to re-read the config and listener. With
 * no arguments it prints the four usage lines, and unknown subcommands get an error message.
 */
package com.zalvavia.hxblockercmd.command;

import com.zalvavia.hxblockercmd.HxBlockerCMD;
import com.zalvavia.hxblockercmd.util.SmallCapsUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public final class HxBlockerCommand implements CommandExecutor, TabCompleter {

    /**
     * Candidates for tab completion, offered in this order.
     */
    private static final List<String> SUB_COMMANDS = List.of("list", "author", "version", "reload");
    private final HxBlockerCMD plugin;

    public HxBlockerCommand(HxBlockerCMD plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String[] args) {

        // Checked before anything else, so even the usage lines are hidden from senders without
        // permission.
        if (!sender.hasPermission("hxblockercmd.admin")) {
            sender.sendMessage("§c" + SmallCapsUtil.convert("no permission"));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§6/hxbc list");
            sender.sendMessage("§6/hxbc author");
            sender.sendMessage("§6/hxbc version");
            sender.sendMessage("§6/hxbc reload");
            return true;
        }

        // Lower-cased so "RELOAD" or "List" select the same branch.
        switch (args[0].toLowerCase()) {

            case "list" -> {
                sender.sendMessage("§e" + SmallCapsUtil.convert("blocked commands"));
                // Read from the live config, so after a reload the list shows the new entries.
                plugin.getConfig().getStringList("commands")
                      .forEach(cmd -> sender.sendMessage("§7- §f" + cmd));
            }

            case "author" -> sender.sendMessage("§e" + SmallCapsUtil.convert("author") + "§7: §fexamplemaker");

            case "version" -> sender.sendMessage("§e" + SmallCapsUtil.convert("version") + "§7: §f" + plugin.getDescription().getVersion());

            case "reload" -> {
                plugin.reload();
                sender.sendMessage("§a" + SmallCapsUtil.convert("config reloaded"));
            }

            default -> sender.sendMessage("§c" + SmallCapsUtil.convert("invalid subcommand"));
        }

        // Returning true on every path stops Bukkit from printing the plugin.yml usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender,
                                      @NotNull Command command,
                                      @NotNull String alias,
                                      @NotNull String[] args) {
        if (!sender.hasPermission("hxblockercmd.admin")) return List.of();
        // Only the first argument is completed; e.g. "re" gives ["reload"] and "" gives all four
        // subcommands.
        if (args.length == 1) {
            return SUB_COMMANDS.stream()
                    .filter(sub -> sub.startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        return List.of();
    }
}
