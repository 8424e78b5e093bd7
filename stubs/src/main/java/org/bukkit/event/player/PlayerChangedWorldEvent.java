// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent
{
    public PlayerChangedWorldEvent(Player player)
    {
        super(player);
    }
}
