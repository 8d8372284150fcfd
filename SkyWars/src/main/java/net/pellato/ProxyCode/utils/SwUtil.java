/*
 * Shared helpers: location text in both directions, color codes, permission checks, number
 * parsing, item strings, centered chat, and time and percentage formats. box and trail are static
 * maps that any code can read or change.
 */
package net.pellato.ProxyCode.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pellato.ProxyCode.managers.CageManager;
import net.pellato.ProxyCode.managers.TrailManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SwUtil {

	public static HashMap<String, CageManager> box = new HashMap<String, CageManager>();
	public static HashMap<String, TrailManager> trail = new HashMap<String, TrailManager>();

	/**
	 * A location as "world,x,y,z,yaw,pitch", the form getString reads back.
	 */
	public static String toString(Location loc) {
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + ","
				+ loc.getPitch();
	}

	/**
	 * Null when the text is no location or its world is not loaded.
	 */
	public static Location getString(String text) {
		try {
			// Any parse failure, including fewer than six parts, is a RuntimeException and yields
			// null. For example, "world,1,2" gives null.
			String[] parts = text.split(",");
			World world = Bukkit.getWorld(parts[0]);
			if (world == null) {
				return null;
			}
			return new Location(world, Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]),
					Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static boolean hp(CommandSender sender, String cmdName) {
		// A cmdName of "start" checks skywars.start.
		return sender.hasPermission("skywars." + cmdName);
	}

	public static int toInt(String text) {
		// The trim lets config text with spaces after commas parse, so " 5" gives 5. Text that is
		// not a number throws NumberFormatException.
		return Integer.parseInt(text.trim());
	}

	public static short toShort(String text) {
		return Short.parseShort(text.trim());
	}

	public static byte toByte(String text) {
		return Byte.parseByte(text.trim());
	}

	/**
	 * A kit or loot item "id,amount,data", e.g. "272,1,0"; further parts are ignored.
	 */
	public static ItemStack readItemString(String text) {
		String[] parts = text.split(",");
		// Fewer than three parts throws; for example, "272,1" fails on parts[2].
		return new ItemStack(Material.getMaterial(toInt(parts[0])), toInt(parts[1]), toShort(parts[2]));
	}

	public static List<String> serializeColor(List<String> lines) {
		List<String> result = new ArrayList<String>();
		for (String line : lines) {
			result.add(color(line));
		}
		return result;
	}

	/**
	 * Pads the message with spaces so it sits in the middle of the default chat (154 pixels to its centre).
	 */
	public static void sendCenteredMessage(Player player, String message) {
		// Colors are translated first, so & codes become section codes and are not counted as
		// visible width.
		message = color(message);
		int width = 0;
		boolean code = false;
		boolean bold = false;
		for (char c : message.toCharArray()) {
			// A section sign makes the next char a format code. l turns bold on, a color code or r
			// turns it off, and neither char adds width.
			if (c == ChatColor.COLOR_CHAR) {
				code = true;
			} else if (code) {
				code = false;
				if (c == 'l' || c == 'L') {
					bold = true;
				} else if ("0123456789abcdefrABCDEFR".indexOf(c) >= 0) {
					bold = false;
				}
			} else {
				// Each visible char adds its glyph width plus 1 pixel, or 2 when bold unless it is
				// a space. For example, "Hi" gives (5+1) + (1+1) = 8.
				width += charWidth(c) + (bold && c != ' ' ? 2 : 1);
			}
		}
		StringBuilder padding = new StringBuilder();
		// Each space counts as 4 pixels, added until the padding reaches 154 minus half the width.
		// For width 8 that target is 150, which gives 38 spaces.
		for (int pixels = 0; pixels < 154 - width / 2; pixels += 4) {
			padding.append(' ');
		}
		player.sendMessage(padding + message);
	}

	private static int charWidth(char c) {
		// Width in pixels of narrow and wide characters in the default font; every other char
		// counts as 5.
		if ("!',.:;i|".indexOf(c) >= 0) {
			return 1;
		} else if ("`l".indexOf(c) >= 0) {
			return 2;
		} else if (" \"I[]t".indexOf(c) >= 0) {
			return 3;
		} else if ("()*<>fk{}".indexOf(c) >= 0) {
			return 4;
		} else if ("@~".indexOf(c) >= 0) {
			return 6;
		}
		return 5;
	}

	/**
	 * Seconds as m:ss, e.g. 75 gives "1:15".
	 */
	public static String toSeconds(int seconds) {
		// Minutes are not wrapped into hours, so 3725 gives "62:05".
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public static int getFoodPercentage(Player player) {
		// Food level runs from 0 to 20, so 15 gives 75, and integer division drops any fraction.
		return player.getFoodLevel() * 100 / 20;
	}

	public static int getHealthPercentage(Player player) {
		// For example, 7.5 health out of 20 gives 37.5, truncated to 37.
		return (int) (player.getHealth() * 100 / player.getMaxHealth());
	}
}
