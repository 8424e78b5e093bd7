// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.command;

public class Command
{
}
