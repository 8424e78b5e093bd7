// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Something done to an entity, which a handler may cancel.
 */
public class EntityEvent
{
    private final Entity entity;
    private boolean cancelled;

    public EntityEvent(Entity entity)
    {
        this.entity = entity;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }
}
