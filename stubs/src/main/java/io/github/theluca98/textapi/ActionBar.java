// Stand-in for TextAPI, so that the plug-in can run without a Minecraft server.
package io.github.theluca98.textapi;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class ActionBar
{
    private final String text;

    public ActionBar(String text)
    {
        this.text = text;
    }

    public void send(Player player)
    {
        // printed like the server's own action bar, marked as sent through TextAPI
        System.out.println(player.getName() + " ACTION_BAR (TextAPI): " + ChatColor.stripColor(text));
    }
}
