/*
 * Cancels damage dealt to a player, and fire from a burning arrow, when the responsible player may
 * not fight that player right now, and then shows both of them the refusal messages. The
 * responsible player is the direct hitter, a projectile's shooter, a primed TNT's source, or, on
 * Paper, a firework's spawning entity. In the indirect cases, a player who hurts themselves is not
 * restricted. Every case goes through NightPvP.canPlayersPvP and NotifyPlayers.
 */
package uk.co.solnenex.nightpvp;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PvPListener implements Listener 
{
    @EventHandler
    public void onDamageByEntity(EntityDamageByEntityEvent e)
    {
        // ensure the victim is a player:
        if(!(e.getEntity() instanceof Player)
                && e.getDamager() != e.getEntity())
            return;
        
        Entity damager = e.getDamager();
        if(damager instanceof Player)
        {
            if(!NightPvP.canPlayersPvP((Player)damager, (Player)e.getEntity()))
            {
                e.setCancelled(true);
                NightPvP.getInstance().NotifyPlayers((Player)damager, (Player)e.getEntity());
            }
        }
        else if(damager instanceof Projectile)
        {
            // A projectile shot by something other than a player falls through and is never
            // cancelled.
            Projectile projectile = (Projectile) damager;
            if(projectile.getShooter() instanceof Player
                    && projectile.getShooter() != e.getEntity())
            {
                if(!NightPvP.canPlayersPvP((Player)projectile.getShooter(), (Player)e.getEntity()))
                {
                    e.setCancelled(true);
                    NightPvP.getInstance().NotifyPlayers((Player)projectile.getShooter(), (Player)e.getEntity());
                }
            }
        }
        else if(damager instanceof TNTPrimed)
        {
            // The source is whoever ignited the TNT; TNT without a player source is not
            // restricted.
            TNTPrimed tnt = (TNTPrimed) damager;
            if(tnt.getSource() instanceof Player
                    && tnt.getSource() != e.getEntity())
            {
                if(!NightPvP.canPlayersPvP((Player)tnt.getSource(), (Player)e.getEntity()))
                {
                    e.setCancelled(true);
                    NightPvP.getInstance().NotifyPlayers((Player)tnt.getSource(), (Player)e.getEntity());
                }
            }
        }
        else if(damager instanceof Firework && "Paper".equals(Bukkit.getName()))
        {
            Firework firework = (Firework) damager;
            // getSpawningEntity exists only on Paper, which is why the branch first checks the
            // server name. The UUID is turned back into an entity, and a spawner that can no
            // longer be found comes back null and is skipped.
            UUID spawnerUniqueId = firework.getSpawningEntity(); // only works with paper
            if(spawnerUniqueId != null)
            {
                Entity spawner = Bukkit.getEntity(spawnerUniqueId);
                if(spawner instanceof Player && spawner != e.getEntity())
                {
                    if(!NightPvP.canPlayersPvP((Player)spawner, (Player)e.getEntity()))
                    {
                        e.setCancelled(true);
                        NightPvP.getInstance().NotifyPlayers((Player) spawner, (Player) e.getEntity());
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onCombust(EntityCombustByEntityEvent e)
    {
        // ensure the victim is a player:
        if(!(e.getEntity() instanceof Player)
                || !(e.getCombuster() instanceof Arrow)
                || ((Arrow)e.getCombuster()).getShooter() == e.getEntity())
            return;
        
        // Setting a player alight with a flaming arrow raises its own combust event, separate from
        // the damage event, so it gets the same check here.
        Arrow arrow = (Arrow) e.getCombuster();
        if(arrow.getShooter() instanceof Player)
        {
            if(!NightPvP.canPlayersPvP((Player)arrow.getShooter(), (Player)e.getEntity()))
            {
                e.setCancelled(true);
                NightPvP.getInstance().NotifyPlayers((Player)arrow.getShooter(), (Player)e.getEntity());
            }
        }
    }
}
