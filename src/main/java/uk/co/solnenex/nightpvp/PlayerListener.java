package uk.co.solnenex.nightpvp;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Ensure bypass is kept accurate
 */
public class PlayerListener implements Listener
{
    /**
     * Drops the player's bypass on quit, so it does not carry into their next session and the list
     * does not keep growing.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event)
    {        
        // check if bypassing nightpvp using the command:
        UUID uuid = event.getPlayer().getUniqueId();
        boolean isBypass = NightPvP.getInstance().bypass.contains(uuid);
        if(isBypass)
        {
            // remove their uuid from the bypass:
            NightPvP.getInstance().bypass.remove(uuid);
        }
    }
}
