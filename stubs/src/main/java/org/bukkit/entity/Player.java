// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * A player, whose messages are printed with their name, the chat type apart.
 */
public class Player extends Entity implements CommandSender
{
    private final String name;
    private final Collection<String> permissions;

    public Player(String name, World world, Collection<String> permissions)
    {
        this.name = name;
        // the same player keeps the same unique id when they join again
        uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
        this.world = world;
        this.permissions = permissions;
    }

    public String getName()
    {
        return name;
    }

    public void setWorld(World world)
    {
        this.world = world;
    }

    public boolean hasPermission(String permission)
    {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message)
    {
        spigot().sendMessage(ChatMessageType.CHAT, new TextComponent(message));
    }

    public Spigot spigot()
    {
        return new Spigot();
    }

    public class Spigot
    {
        public void sendMessage(ChatMessageType type, BaseComponent... message)
        {
            System.out.println(name + " " + type + ": " + TextComponent.toPlainText(message));
        }
    }
}
