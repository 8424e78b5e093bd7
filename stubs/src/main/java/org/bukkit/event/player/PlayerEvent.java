// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent
{
    private final Player player;

    public PlayerEvent(Player player)
    {
        this.player = player;
    }

    public Player getPlayer()
    {
        return player;
    }
}
