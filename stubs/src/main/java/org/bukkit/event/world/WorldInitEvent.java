// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldInitEvent
{
    private final World world;

    public WorldInitEvent(World world)
    {
        this.world = world;
    }

    public World getWorld()
    {
        return world;
    }
}
