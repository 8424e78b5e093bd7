/*
 * Gates player-versus-player damage by in-game time, world by world, and tells players whether
 * they can fight. On enable it writes the default messages, loads a WorldConfig for each loaded
 * world into the shared WorldConfigs map, registers the listeners and the bypasspvp command, and
 * starts a timer that reschedules itself. The listeners call canPlayersPvP, which combines the
 * command-toggled bypass list, each world's enabled flag and night window, and the bypass
 * permission.
 */
package uk.co.solnenex.nightpvp;

import io.github.theluca98.textapi.ActionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NightPvP extends JavaPlugin
{
    /**
     * Set in onEnable, so getInstance returns null before then; the static helpers and the other
     * classes reach the plugin through it.
     */
    private static NightPvP instance;
    public FileConfiguration config;
    
    /**
     * Keyed by world name and filled at startup and on each world init; the PvP checks, the
     * notifications and the scheduler read it.
     */
    public static HashMap<String, WorldConfig> WorldConfigs;
    
    static final String PERM_PREFIX = "nightpvp.";
    static final String PERM_BYPASS = NightPvP.PERM_PREFIX + "pvpbypass";
    
    /**
     * UUIDs of players who switched /bypasspvp on; the command or a quit removes them again.
     * Unlike the permission, this list is only checked for the player dealing the damage.
     */
    List<UUID> bypass;
    
    public static NightPvP getInstance()
    {
        return instance;
    }
    
    @Override
    public void onEnable()
    {
        instance = this;
        bypass = new ArrayList();
        // The config and the WorldConfigs map must exist before the listeners are registered,
        // because the world-init listener and the PvP checks read both.
        setupConfig();
        registerEvents();
        setupCommands();
        
        // The first check runs 60 ticks after enabling, and each run schedules the next one.
        Bukkit.getScheduler().scheduleSyncDelayedTask(NightPvP.getInstance(), this::scheduleNextCheck, 60);
    }
    
    private void setupConfig()
    {
        config = this.getConfig();
        
        // Set values:
        config.addDefault("messages.attacker.bypass", "You are bypassing NightPvP!");
        config.addDefault("messages.attacker.day", "You cannot hurt other players during the day");
        config.addDefault("messages.victim.day", "You are protected from PvP during the day");
        
        config.addDefault("messages.notice.day", "You are protected from PvP during the day");
        config.addDefault("messages.notice.night", "Watch where you swing that sword! You can hurt other players during the night.");
        config.addDefault("messages.notice.world", "Watch where you swing that sword! You can hurt other players in this world.");
        config.addDefault("messages.notice.generic", "Watch where you swing that sword! You can hurt other players!");
        
        config.addDefault("messages.command.bypasspvp.toggleon", "You are now bypassing pvp restrictions!");
        config.addDefault("messages.command.bypasspvp.toggleoff", "You are no longer bypassing pvp restrictions.");
        config.addDefault("messages.command.bypasspvp.notaplayer", "Must be a player to bypass pvp restrictions.");
        
        // Commit defaults:
        config.options().copyDefaults(true);
        // copyDefaults followed by saveConfig writes any missing message keys to the file and
        // keeps values that are already set.
        saveConfig();
        
        // ensure directory:
        if(!WorldConfig.FOLDER.exists())
            WorldConfig.FOLDER.mkdirs();
        
        // create world configs hash map:
        WorldConfigs = new HashMap();
        setupWorldConfigs();
    }
    
    /**
     * Both players get the daytime refusal messages unless both pass canPlayerPvP; this check
     * ignores the bypass list.
     */
    public void NotifyPlayers(Player attacker, Player victim)
    {
        // if the players have permission to PvP, then no need to notify!
        if(NightPvP.canPlayerPvP(attacker) && NightPvP.canPlayerPvP(victim))
            return;
        
        String messageAttacker = config.getString("messages.attacker.day");
        String messageVictim = config.getString("messages.victim.day");
        
        NightPvP.sendActionBar(attacker, messageAttacker);
        NightPvP.sendActionBar(victim, messageVictim);
    }
    
    /**
     * Checks the player has permission to PvP.
     * Must be careful not to get confused between "attacker" and "victim" in here!
     * 
     * @param player Player to check if it can PvP.
     * @return Whether the player has pvp permission.
     */
    public static boolean canPlayerPvP(Player player)
    {
        // Example: in an enabled world at time 6000, which is between 800 and 13000 and so not
        // night, a player without the bypass permission gets false. At 14000, or in a disabled
        // world, the result is true.
        WorldConfig worldConfig = NightPvP.WorldConfigs.get(player.getWorld().getName());
        
        if(worldConfig.isEnabled())
        {
            if(!worldConfig.isCurrentPvP())
                return player.hasPermission(PERM_BYPASS);
            else
                return true;
        }
        else
            // world config is disabled so no override. default pvp!
            return true;
    }
    
    /**
     * 
     * @param attacker Must be a player!
     * @return true if the players can pvp
     */
    public static boolean canPlayersPvP(Player attacker, Player victim)
    {
        // check if bypassing nightpvp using the command:
        boolean isBypass = getInstance().bypass.contains(attacker.getUniqueId());
        // A bypassing first player short-circuits to true; otherwise both players must pass the
        // world check.
        return(isBypass ? true : canPlayerPvP(attacker) && canPlayerPvP(victim));
    }
    
    private void setupWorldConfigs()
    {
        getServer().getWorlds().forEach(world -> setupWorldConfig(world));
    }
    
    public static void setupWorldConfig(World world)
    {
        try
        {
            // Ensure world file:
            getInstance().getLogger().log(Level.INFO, "Loading config for world \"{0}\"...", world.getName());
            // If the same world name is loaded again, its entry is replaced. If loading fails, the
            // error is logged and the map is left as it was.
            NightPvP.WorldConfigs.put(world.getName(), new WorldConfig(world));
        }
        catch(IOException | InvalidConfigurationException ex)
        {
            Logger.getLogger(NightPvP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void registerEvents()
    {
        // Register all the events:
        getServer().getPluginManager().registerEvents(new PvPListener(), this);
        getServer().getPluginManager().registerEvents(new WorldInitListener(), this);
        getServer().getPluginManager().registerEvents(new PvPNotify(), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);
    }
    
    private void setupCommands()
    {
        this.getCommand("bypasspvp").setExecutor(new bypassPvpCommand());
    }
    
    void scheduleNextCheck()
    {
        // A full day of 24000 ticks is the upper bound, used when no enabled world reaches a
        // change sooner or no world is enabled.
        long delay = 24000;
        
        // get the smallest delay between world tick states:
        for(WorldConfig worldConfig : NightPvP.WorldConfigs.values())
        {
            if(worldConfig.isEnabled())
            {
                if(worldConfig.isNight())
                {
                    // The +1 moves the check just past the boundary so that isNight has already
                    // flipped: at time 800, timeUntilDay is 0, the delay becomes 1, and the check
                    // runs at 801, which is day.
                    long newDelay = worldConfig.timeUntilDay() + 1;
                    if(newDelay < delay)
                        delay = newDelay;
                }
                else
                {
                    // Example: at time 12000, timeUntilNight is 1000, so the delay is 1001 and the
                    // check lands at 13001, inside the night window. A second world at 23000 would
                    // give 24000-23000+800+1 = 1801, so the smaller value, 1001, is used.
                    long newDelay = worldConfig.timeUntilNight() + 1;
                    if(newDelay < delay)
                        delay = newDelay;
                }
            }
        }
        
        logDebug("Scheduled check in " + delay + " ticks");
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run()
            {
                logDebug("Running Scheduled Check.");
                // notify everyone:
                for(WorldConfig worldConfig : NightPvP.WorldConfigs.values())
                {
                    for(Player player : worldConfig.getWorld().getPlayers())
                        PvPNotify.NotifyPlayer(player);
                }
                
                // do it again!
                scheduleNextCheck();
            }
        }, delay);
    }
    
    public void logDebug(String text)
    {
        // The debug key has no default, so these messages stay off unless it is set to true.
        if(!config.getBoolean("debug"))
            return;
        
        getInstance().getLogger().log(Level.INFO, "DEBUG: {0}", text);
    }
    
    public static void sendActionBar(Player player, String message)
    {
        NightPvP.sendActionBar(player, new ComponentBuilder(message).create());
    }
    
    public static void sendActionBar(Player player, BaseComponent[] message)
    {
        // Takes the fourth dot-separated segment of the server class's package name. If it
        // contains 1_8, the components are flattened to legacy text and sent through the TextAPI
        // ActionBar; otherwise they go through the Spigot chat API.
        String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        if (version.contains("1_8"))
        {
            String LegacyMessage = "";
                for(BaseComponent text : message)
                {
                    LegacyMessage += text.toLegacyText();
                }
            ActionBar actionbar = new ActionBar(LegacyMessage);
            actionbar.send(player);
        }
        else
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, message);
    }
}
