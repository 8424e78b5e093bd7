/*
 * Creates a WorldConfig for each world as it initialises, so worlds loaded after startup also get
 * an entry in the shared map.
 */
package uk.co.solnenex.nightpvp;

import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldInitEvent;

public class WorldInitListener implements Listener
{
    /**
     * Adds a world to the hashmap of world configs
     */
    @EventHandler
    public void onWorldInit(WorldInitEvent event)
    {
        NightPvP.getInstance().getLogger().log(Level.INFO, "NightPvP: World \"{0}\" loaded.", event.getWorld().getName());
        NightPvP.setupWorldConfig(event.getWorld());
    }
}
