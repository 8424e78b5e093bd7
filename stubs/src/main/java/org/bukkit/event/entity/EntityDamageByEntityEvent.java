// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent
{
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity entity)
    {
        super(entity);
        this.damager = damager;
    }

    public Entity getDamager()
    {
        return damager;
    }
}
