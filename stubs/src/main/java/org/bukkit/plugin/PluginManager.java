// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        listeners.add(listener);
    }

    /**
     * Hands the event to each @EventHandler method that takes its type.
     */
    public void callEvent(Object event)
    {
        for(Listener listener : listeners)
        {
            for(Method method : listener.getClass().getMethods())
            {
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch(ReflectiveOperationException ex)
                    {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), ex);
                    }
                }
            }
        }
    }
}
