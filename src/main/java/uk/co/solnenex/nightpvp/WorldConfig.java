package uk.co.solnenex.nightpvp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Per-world settings kept in world/<name>.yml under the plugin data folder. Only "enabled" comes
 * from the file; the night window is fixed.
 */
public class WorldConfig
{
    /**
     * Built when the class first loads, which must happen after NightPvP.onEnable has set the
     * instance.
     */
    static final File FOLDER = new File(NightPvP.getInstance().getDataFolder(), "world");
    
    public final String name;
    public final File configFile;
    public FileConfiguration config;
    public final long timeStart;
    public final long timeEnd;
    
    public WorldConfig(World world) throws IOException, FileNotFoundException, InvalidConfigurationException
    {
        name = world.getName();
        // Also created here because worlds that load later reach this constructor through
        // WorldInitListener.
        if(!FOLDER.exists())
            FOLDER.mkdirs();
        
        configFile = new File(FOLDER, name + ".yml");
        config = YamlConfiguration.loadConfiguration(configFile);
        // Defaults saves the file on every construction, so a new world gets a file with enabled:
        // false.
        Defaults();
        
        // set the tick range that counts as night:
        timeStart = 13000;
        timeEnd = 800;
    }
    
    /**
     * Sets up the default values for the world config
     */
    private void Defaults()
    {
        try
        {
            // ensure defaults:
            config.addDefault("enabled", false);
            
            // Commit defaults:
            config.options().copyDefaults(true);
            save();
        }
        catch (IOException ex)
        {
            Logger.getLogger(WorldConfig.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Saves the config file
     * @throws IOException
     */
    public void save() throws IOException
    {
        NightPvP.getInstance().getLogger().log(Level.INFO, "Saving config for world \"{0}\"...", name);
        config.save(configFile);
        NightPvP.getInstance().getLogger().log(Level.INFO, "Saved \"{0}\" to {1}", new Object[]{name, configFile});
    }
    
    /**
     * Gets whether this world is enabled in the config or not.
     */
    public Boolean isEnabled()
    {
        // getBoolean gives false when the key is missing.
        return config.getBoolean("enabled");
    }
    
    /**
     * Returns whether this world is player versus player at the current tick of the server.
     */
    public Boolean isCurrentPvP()
    {
        // either it's night, or nightpvp is not enabled anyway for this world.
        return !isEnabled() || isNight();
    }
    
    /**
     * Returns whether the world is currently night in-game time.
     */
    public Boolean isNight()
    {
        // check if the world is currently between the world start and end times:
        return (getWorld().getTime() >= timeStart || getWorld().getTime() <= timeEnd);
    }
    
    /**
     * Time in ticks until night.
     */
    public long timeUntilNight()
    {
        // Only meaningful by day, and callers use it only when isNight is false. At night, for
        // example at 20000, the result is negative; time 5000 gives 8000.
        return timeStart - getWorld().getTime();
    }
    
    /**
     * Time in ticks until day.
     */
    public long timeUntilDay()
    {
        long currentTime = getWorld().getTime();
        // Before 800 the day starts this morning; otherwise the count wraps past 24000, so time
        // 20000 gives 24000 - 20000 + 800 = 4800.
        if(currentTime <= timeEnd)
            return timeEnd - currentTime;
        else
            return 24000 - currentTime + timeEnd;
    }
    
    public World getWorld()
    {
        // Looked up by name on every call; null when no world by that name is loaded.
        return NightPvP.getInstance().getServer().getWorld(name);
    }
}
