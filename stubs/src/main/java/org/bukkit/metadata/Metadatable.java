// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.metadata;

public interface Metadatable {
	void setMetadata(String metadataKey, MetadataValue newMetadataValue);

	boolean hasMetadata(String metadataKey);
}
