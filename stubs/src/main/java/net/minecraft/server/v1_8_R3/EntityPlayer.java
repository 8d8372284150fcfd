// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) { this.playerConnection = new PlayerConnection(player); }
}
