// Bukkit stand-in.
package org.bukkit.command;

public final class Command {
    private CommandExecutor executor;
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    /**
     * Null until set here; Bukkit defaults to the owning plugin.
     */
    public CommandExecutor getExecutor() { return executor; }
}
