// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.scheduler;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    // each task with the tick it is due at
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
    {
        tasks.add(new AbstractMap.SimpleEntry<>(currentTick + delay, task));
    }

    /**
     * Lets one tick pass and runs the tasks that are then due.
     */
    public void tick()
    {
        currentTick++;
        List<Map.Entry<Long, Runnable>> due = tasks.stream().filter(task -> task.getKey() <= currentTick).collect(Collectors.toList());
        tasks.removeAll(due);
        due.forEach(task -> task.getValue().run());
    }
}
