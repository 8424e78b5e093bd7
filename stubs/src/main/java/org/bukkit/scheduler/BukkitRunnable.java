// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
    public void runTaskLater(JavaPlugin plugin, long delay)
    {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
    }
}
