// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Static access to the running server.
 */
public final class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static BukkitScheduler getScheduler()
    {
        return server.getScheduler();
    }

    public static String getName()
    {
        return server.getName();
    }

    public static Entity getEntity(UUID uuid)
    {
        return server.getPlayer(uuid);
    }
}
