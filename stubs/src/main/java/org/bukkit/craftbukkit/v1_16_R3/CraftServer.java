// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Server;

/**
 * A current Paper server, whose package names its version. Start it with the worlds to load as arguments.
 */
public class CraftServer extends Server
{
    public static void main(String[] args) throws Exception
    {
        new CraftServer().start(args);
    }

    @Override
    public String getName()
    {
        return "Paper";
    }
}
