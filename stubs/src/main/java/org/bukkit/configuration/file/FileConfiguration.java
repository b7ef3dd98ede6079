// Stand-in for the Paper API (stubs/): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<Object, Object> values) {
        super(values);
    }
}
