// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

public class Arrow extends Projectile
{
    public Arrow(Entity shooter)
    {
        super(shooter);
    }
}
