// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

public class Projectile extends Entity
{
    private final Entity shooter;

    public Projectile(Entity shooter)
    {
        this.shooter = shooter;
    }

    public Entity getShooter()
    {
        return shooter;
    }
}
