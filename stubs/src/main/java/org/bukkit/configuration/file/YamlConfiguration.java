// Stand-in for the server API, so that the plug-in can run without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{
    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        try(Reader reader = Files.newBufferedReader(file.toPath()))
        {
            Map<String, Object> loaded = new Yaml().load(reader);
            if(loaded != null)
                config.values.putAll(loaded);
        }
        catch(IOException ex)
        {
            // a missing file gives an empty configuration
        }
        catch(YAMLException | ClassCastException ex)
        {
            // so does a malformed one, as on the server
            System.out.println("[SEVERE] Cannot load " + file + ": " + ex.getMessage());
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try(Writer writer = Files.newBufferedWriter(file.toPath()))
        {
            new Yaml(options).dump(values, writer);
        }
    }
}
