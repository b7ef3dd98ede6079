// Stand-in for the Paper API (stubs/): a loaded plug-in, as listeners and tasks name their owner.
package org.bukkit.plugin;

public interface Plugin {
}
