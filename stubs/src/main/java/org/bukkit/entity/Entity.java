// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class Entity
{
    protected UUID uniqueId = UUID.randomUUID();
    protected World world;

    public UUID getUniqueId()
    {
        return uniqueId;
    }

    public World getWorld()
    {
        return world;
    }
}
