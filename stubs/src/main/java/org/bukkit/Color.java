// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

public final class Color {
	public static final Color RED = fromRGB(0xFF0000);
	public static final Color MAROON = fromRGB(0x800000);
	public static final Color YELLOW = fromRGB(0xFFFF00);
	public static final Color GREEN = fromRGB(0x008000);
	public static final Color BLUE = fromRGB(0x0000FF);
	public static final Color PURPLE = fromRGB(0x800080);
	public static final Color ORANGE = fromRGB(0xFFA500);
	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }

	/**
	 * Masks off bits above 24; Bukkit throws IllegalArgumentException instead.
	 */
	public static Color fromRGB(int rgb) { return new Color(rgb & 0xFFFFFF); }

	@Override
	public boolean equals(Object o) { return o instanceof Color && ((Color) o).rgb == rgb; }

	@Override
	public int hashCode() { return rgb; }
}
