// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet<PacketListenerPlayOut> {
	final IChatBaseComponent a;
	final byte b;

	public PacketPlayOutChat(IChatBaseComponent component, byte type) {
		this.a = component;
		this.b = type;
	}
}
