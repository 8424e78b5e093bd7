// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads its worlds and the plug-in that plugin.yml names, then runs one console command a line
 * from standard input until the input ends.
 */
public abstract class Server
{
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    public abstract String getName();

    public List<World> getWorlds()
    {
        return new ArrayList<>(worlds.values());
    }

    public World getWorld(String name)
    {
        return worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers()
    {
        return players.values();
    }

    public Player getPlayer(UUID uuid)
    {
        for(Player player : players.values())
        {
            if(player.getUniqueId().equals(uuid))
                return player;
        }
        return null;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }

    @SuppressWarnings("unchecked")
    protected void start(String[] worldNames) throws Exception
    {
        Bukkit.server = this;
        for(String name : worldNames.length == 0 ? new String[] {"world"} : worldNames)
            loadWorld(name);

        // plugin.yml names the main class and declares the commands
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(this, (String) description.get("name"), commands);
        plugin.onEnable();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for(String line = console.readLine(); line != null; line = console.readLine())
            run(line.trim().split(" +"));
    }

    private void run(String[] words)
    {
        switch(words[0])
        {
            case "world":
                loadWorld(words[1]);
                break;
            case "time":
                worlds.get(words[1]).setTime(Long.parseLong(words[2]));
                break;
            case "tick":
                for(int i = Integer.parseInt(words[1]); i > 0; i--)
                {
                    // Each tick advances every world's clock by one before the scheduler runs,
                    // without the daylight-cycle rule a real server applies, so a task that runs
                    // on a tick already sees the new time.
                    worlds.values().forEach(world -> world.setTime(world.getTime() + 1));
                    scheduler.tick();
                }
                break;
            case "join":
                players.put(words[1], new Player(words[1], worlds.get(words[2]), Arrays.asList(words).subList(3, words.length)));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
                break;
            case "move":
                players.get(words[1]).setWorld(worlds.get(words[2]));
                pluginManager.callEvent(new PlayerChangedWorldEvent(players.get(words[1])));
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
                players.remove(words[1]);
                break;
            case "hit":
                fight(words, new EntityDamageByEntityEvent(players.get(words[1]), players.get(words[2])));
                break;
            case "shoot":
                fight(words, new EntityDamageByEntityEvent(new Arrow(players.get(words[1])), players.get(words[2])));
                break;
            case "tnt":
                fight(words, new EntityDamageByEntityEvent(new TNTPrimed(players.get(words[1])), players.get(words[2])));
                break;
            case "firework":
                fight(words, new EntityDamageByEntityEvent(new Firework(players.get(words[1]).getUniqueId()), players.get(words[2])));
                break;
            case "burn":
                fight(words, new EntityCombustByEntityEvent(new Arrow(players.get(words[1])), players.get(words[2])));
                break;
            default:
                // NAME /COMMAND [ARGS], or console /COMMAND [ARGS]
                if(words.length > 1 && words[1].startsWith("/"))
                {
                    CommandSender sender = words[0].equals("console") ? message -> System.out.println("console: " + message) : players.get(words[0]);
                    String label = words[1].substring(1);
                    plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                }
        }
    }

    private void loadWorld(String name)
    {
        worlds.put(name, new World(name));
        pluginManager.callEvent(new WorldInitEvent(worlds.get(name)));
    }

    private void fight(String[] words, EntityEvent event)
    {
        pluginManager.callEvent(event);
        System.out.println(String.join(" ", words) + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
    }
}
