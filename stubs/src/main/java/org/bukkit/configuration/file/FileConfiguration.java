// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values under dotted paths, each dot a nested section.
 */
public abstract class FileConfiguration
{
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract void save(File file) throws IOException;

    public void addDefault(String path, Object value)
    {
        defaults.put(path, value);
    }

    public Options options()
    {
        return new Options();
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path)
    {
        // false when the path is missing
        return Boolean.TRUE.equals(get(path));
    }

    private Object get(String path)
    {
        Object value = values;
        for(String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value;
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value)
    {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for(int i = 0; i < keys.length - 1; i++)
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        section.put(keys[keys.length - 1], value);
    }

    public class Options
    {
        public void copyDefaults(boolean copy)
        {
            // fills in each default that the file does not hold, and keeps the values it does
            if(copy)
                defaults.forEach((path, value) ->
                {
                    if(get(path) == null)
                        set(path, value);
                });
        }
    }
}
