/*
 * Sends a title as three packets built through ActionBar's helpers: TIMES, then TITLE, then
 * SUBTITLE. Seconds become ticks at 20 per second, so fadeIn 1, stay 3 and fadeOut 1 give 20, 60
 * and 20 ticks.
 */
package net.pellato.ProxyCode.objects;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

/**
 * A title and subtitle; the fade and stay times are in seconds.
 */
public class Title {

	private String title;
	private String subtitle;
	private int fadeIn;
	private int stay;
	private int fadeOut;

	public Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		this.title = title;
		this.subtitle = subtitle;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	public void send(Player player) {
		try {
			Class<?> action = ActionBar.nms("PacketPlayOutTitle$EnumTitleAction");
			Constructor<?> packet = ActionBar.nms("PacketPlayOutTitle").getConstructor(action,
					ActionBar.nms("IChatBaseComponent"), int.class, int.class, int.class);
			// The TIMES packet goes first so its timings are in place for the title and subtitle
			// that follow. It carries no text, so null is passed.
			ActionBar.sendPacket(player, packet.newInstance(action.getField("TIMES").get(null), null, fadeIn * 20, stay * 20, fadeOut * 20));
			ActionBar.sendPacket(player, packet.newInstance(action.getField("TITLE").get(null), ActionBar.text(title), fadeIn * 20, stay * 20, fadeOut * 20));
			ActionBar.sendPacket(player, packet.newInstance(action.getField("SUBTITLE").get(null), ActionBar.text(subtitle), fadeIn * 20, stay * 20, fadeOut * 20));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
