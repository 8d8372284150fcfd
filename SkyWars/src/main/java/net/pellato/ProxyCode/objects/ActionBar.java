/*
 * Reaches server classes by reflection, so nmsver must be set before anything is sent.
 * sendActionBar builds a chat packet with position byte 2, the action-bar position. sendPacket
 * finds the player's connection through getHandle and playerConnection. nms, text and sendPacket
 * are also used by Title, and any reflection failure is printed rather than thrown.
 */
package net.pellato.ProxyCode.objects;

import org.bukkit.entity.Player;

/**
 * Sends chat packets through the server internals of version nmsver (e.g. "v1_8_R3").
 */
public class ActionBar {

	public static String nmsver;

	public static void sendActionBar(Player player, String message) {
		try {
			sendPacket(player, nms("PacketPlayOutChat").getConstructor(nms("IChatBaseComponent"), byte.class)
					.newInstance(text(message), (byte) 2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Class<?> nms(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + nmsver + "." + name);
	}

	static Object text(String text) throws Exception {
		return nms("ChatComponentText").getConstructor(String.class).newInstance(text);
	}

	static void sendPacket(Player player, Object packet) throws Exception {
		Object handle = player.getClass().getMethod("getHandle").invoke(player);
		Object connection = handle.getClass().getField("playerConnection").get(handle);
		connection.getClass().getMethod("sendPacket", nms("Packet")).invoke(connection, packet);
	}
}
