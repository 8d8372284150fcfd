// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	public static final class Builder {
		private boolean flicker;
		private boolean trail;
		private final List<Color> colors = new ArrayList<Color>();
		private final List<Color> fades = new ArrayList<Color>();
		private Type type = Type.BALL;

		Builder() {
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		/**
		 * Null is accepted here; Bukkit rejects a null colour with IllegalArgumentException.
		 */
		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withColor(Color... colors) {
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		public Builder withFade(Color... colors) {
			fades.addAll(Arrays.asList(colors));
			return this;
		}

		/**
		 * Builds even with no colour; Bukkit throws IllegalStateException then.
		 */
		public FireworkEffect build() { return new FireworkEffect(flicker, trail, colors, fades, type); }
	}

	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final Type type;

	FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
		this.flicker = flicker;
		this.trail = trail;
		this.colors = new ArrayList<Color>(colors);
		this.fadeColors = new ArrayList<Color>(fadeColors);
		this.type = type;
	}

	public static Builder builder() { return new Builder(); }

	public Type getType() { return type; }
}
