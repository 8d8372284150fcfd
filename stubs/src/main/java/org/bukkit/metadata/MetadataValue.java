// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Plugin getOwningPlugin();
}
