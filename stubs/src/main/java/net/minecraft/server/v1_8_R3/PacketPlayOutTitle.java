// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet<PacketListenerPlayOut> {
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES, CLEAR, RESET
	}

	final EnumTitleAction a;
	final IChatBaseComponent b;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay,
			int fadeOut) {
		this.a = action;
		this.b = component;
	}
}
