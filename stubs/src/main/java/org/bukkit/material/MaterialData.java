// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData implements Cloneable {
	private final Material type;
	private byte data;

	@Deprecated
	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Deprecated
	public byte getData() { return data; }

	public Material getItemType() { return type; }

	@Override
	public String toString() { return type + "(" + data + ")"; }
}
