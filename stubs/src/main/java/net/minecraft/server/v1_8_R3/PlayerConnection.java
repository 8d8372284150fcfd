// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) { this.player = player; }

	/**
	 * Prints chat and title text instead of sending packets; other packets are dropped.
	 */
	public void sendPacket(Packet<?> packet) {
		if (!player.isOnline()) {
			return;
		}
		if (packet instanceof PacketPlayOutChat) {
			PacketPlayOutChat chat = (PacketPlayOutChat) packet;
			player.print(chat.b == 2 ? " actionbar" : "", chat.a.getText());
		} else if (packet instanceof PacketPlayOutTitle) {
			PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
			if (title.b != null && (title.a == PacketPlayOutTitle.EnumTitleAction.TITLE
					|| title.a == PacketPlayOutTitle.EnumTitleAction.SUBTITLE)) {
				player.print(" " + title.a.name().toLowerCase(), title.b.getText());
			}
		}
	}
}
