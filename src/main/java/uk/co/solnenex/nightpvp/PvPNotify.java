package uk.co.solnenex.nightpvp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Notifies players of their ability to PvP
 * Sends a notification in the action bar
 */
public class PvPNotify implements Listener
{    
    /**
     * Notify a player through the actionbar
     * Gets the message for the player depending on if they can PvP or not.
     * 
     * @param player Player to notify. Also checks for PvP permission for this player.
     */
    public static void NotifyPlayer(Player player)
    {
        // A player who may not PvP gets the day notice, a disabled world gives the world notice,
        // and an enabled world at night gives the night notice. The generic notice is left for an
        // enabled world by day, which only players with the pvpbypass permission reach.
        String message;
        
        // the player cannot PvP right now:
        if(!NightPvP.canPlayerPvP(player))
            message = NightPvP.getInstance().config.getString("messages.notice.day");
        else
        {
            // config of the world that the player is in.
            WorldConfig worldConfig = NightPvP.WorldConfigs.get(player.getWorld().getName());
            
            // check if this world is even using nightpvp:
            if(!worldConfig.isEnabled())
                message = NightPvP.getInstance().config.getString("messages.notice.world");
            else if(worldConfig.isCurrentPvP())
                message = NightPvP.getInstance().config.getString("messages.notice.night");
            else
                // dont know the context. more generic message:
                message = NightPvP.getInstance().config.getString("messages.notice.generic");
        }
        
        // send the action bar:
        NightPvP.sendActionBar(player, message);
    }
    
    /**
     * 60 ticks is about three seconds at the normal 20 ticks per second.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        // dont instantly send the join message.
        // just let the player initialise.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                NotifyPlayer(event.getPlayer());
            }
        }.runTaskLater(NightPvP.getInstance(), 60);
    }
    
    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event)
    {
        // dont instantly send the message.
        // just let the player initialise.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // The player is looked up again by UUID when the task runs, 60 ticks after the
                // world change; a player who has left by then gets nothing.
                Player player = NightPvP.getInstance().getServer().getPlayer(event.getPlayer().getUniqueId());
                if(player != null)
                    NotifyPlayer(player);
            }
        }.runTaskLater(NightPvP.getInstance(), 60);
    }
}
