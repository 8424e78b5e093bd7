package uk.co.solnenex.nightpvp;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles the sender's UUID in NightPvP.bypass. The bypass only counts when the sender attacks,
 * and lasts until they quit or the plugin is enabled again.
 */
public class bypassPvpCommand implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // must be a player:
        if(!(sender instanceof Player))
        {
            // display message too as feedback.
            sender.sendMessage(NightPvP.getInstance().config.getString("messages.command.bypasspvp.notaplayer"));
            // Returning false makes Bukkit also show the command's usage message.
            return false;
        }
        
        Player player = (Player)sender;
        
        // check if bypassing nightpvp using the command:
        UUID uuid = player.getUniqueId();
        boolean isBypass = NightPvP.getInstance().bypass.contains(uuid);
        
        // toggle bypass pvp state:
        if(isBypass)
        {
            // remove their uuid from the bypass:
            NightPvP.getInstance().bypass.remove(uuid);
            sender.sendMessage(NightPvP.getInstance().config.getString("messages.command.bypasspvp.toggleoff"));
        }
        else
        {
            // add to uuid to the bypass:
            NightPvP.getInstance().bypass.add(uuid);
            sender.sendMessage(NightPvP.getInstance().config.getString("messages.command.bypasspvp.toggleon"));
        }
        
        return true;
    }
}
