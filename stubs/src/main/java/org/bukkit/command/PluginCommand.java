// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.command;

/**
 * A command that plugin.yml declares.
 */
public class PluginCommand extends Command
{
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage)
    {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args)
    {
        // an executor that returns false has the usage shown
        if(!executor.onCommand(sender, this, label, args))
            sender.sendMessage(usage);
    }
}
