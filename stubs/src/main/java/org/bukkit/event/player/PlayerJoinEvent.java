// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent
{
    public PlayerJoinEvent(Player player)
    {
        super(player);
    }
}
