// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
	String getText();
}
