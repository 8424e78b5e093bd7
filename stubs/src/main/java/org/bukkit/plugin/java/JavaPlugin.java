// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds a plug-in's server, commands and data folder, logs to standard output, and loads
 * config.yml on first use.
 */
public class JavaPlugin
{
    private Server server;
    private Map<String, PluginCommand> commands;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /**
     * Called by the server when it loads the plug-in, before onEnable.
     */
    public void init(Server server, String name, Map<String, PluginCommand> commands)
    {
        this.server = server;
        this.commands = commands;
        dataFolder = new File("plugins", name);
        // the log goes to the output, tagged with the plug-in's name
        logger = new Logger(name, null)
        {
            @Override
            public void log(LogRecord record)
            {
                System.out.println("[" + record.getLevel() + "] [" + name + "] " + new SimpleFormatter().formatMessage(record));
            }
        };
    }

    public void onEnable()
    {
    }

    public Server getServer()
    {
        return server;
    }

    public PluginCommand getCommand(String name)
    {
        return commands.get(name);
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public Logger getLogger()
    {
        return logger;
    }

    public FileConfiguration getConfig()
    {
        // Unlike Bukkit, this stub sets no defaults from a config.yml bundled in the plug-in.
        if(config == null)
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(new File(dataFolder, "config.yml"));
        }
        catch(IOException ex)
        {
            logger.log(Level.SEVERE, "Could not save config.yml", ex);
        }
    }
}
