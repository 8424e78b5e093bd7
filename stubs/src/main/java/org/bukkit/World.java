// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World
{
    private final String name;
    private long time;

    public World(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        // the time of day wraps at 24000 ticks
        this.time = time % 24000;
    }

    public List<Player> getPlayers()
    {
        List<Player> players = new ArrayList<>();
        for(Player player : Bukkit.getServer().getOnlinePlayers())
        {
            if(player.getWorld() == this)
                players.add(player);
        }
        return players;
    }
}
