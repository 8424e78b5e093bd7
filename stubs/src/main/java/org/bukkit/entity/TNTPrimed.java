// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

public class TNTPrimed extends Entity
{
    // the entity that lit it
    private final Entity source;

    public TNTPrimed(Entity source)
    {
        this.source = source;
    }

    public Entity getSource()
    {
        return source;
    }
}
