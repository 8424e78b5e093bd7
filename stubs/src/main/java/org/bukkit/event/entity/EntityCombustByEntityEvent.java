// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByEntityEvent extends EntityEvent
{
    private final Entity combuster;

    public EntityCombustByEntityEvent(Entity combuster, Entity entity)
    {
        super(entity);
        this.combuster = combuster;
    }

    public Entity getCombuster()
    {
        return combuster;
    }
}
