// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }

	public Block getBlock() { return world.getBlockAt(this); }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public float getYaw() { return yaw; }

	public float getPitch() { return pitch; }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }

	public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }

	public double distanceSquared(Location o) {
		if (o == null || o.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		}
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

	public Vector toVector() { return new Vector(x, y, z); }

	@Override
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Location)) {
			return false;
		}
		Location o = (Location) obj;
		// Worlds are compared by identity and coordinates with ==, so NaN never matches and 0.0
		// matches -0.0; Bukkit compares raw bits and uses World.equals.
		return o.world == world && o.x == x && o.y == y && o.z == z && o.yaw == yaw && o.pitch == pitch;
	}

	@Override
	public int hashCode() {
		return (world == null ? 0 : world.hashCode()) ^ Double.valueOf(x).hashCode() * 7
				^ Double.valueOf(y).hashCode() * 31 ^ Double.valueOf(z).hashCode() * 17;
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
				+ ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
