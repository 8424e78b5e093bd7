// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

import java.util.UUID;

public class Firework extends Entity
{
    // the entity that launched it, as Paper gives it
    private final UUID spawningEntity;

    public Firework(UUID spawningEntity)
    {
        this.spawningEntity = spawningEntity;
    }

    public UUID getSpawningEntity()
    {
        return spawningEntity;
    }
}
