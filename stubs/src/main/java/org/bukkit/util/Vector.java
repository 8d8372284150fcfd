// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.util;

public class Vector implements Cloneable {
	protected double x;
	protected double y;
	protected double z;

	public Vector() {
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public double length() { return Math.sqrt(x * x + y * y + z * z); }

	public Vector normalize() {
		double l = length();
		// A zero-length vector stays zero here; Bukkit divides anyway and gets NaN components.
		if (l != 0) {
			x /= l;
			y /= l;
			z /= l;
		}
		return this;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	@Override
	public Vector clone() { return new Vector(x, y, z); }

	@Override
	public String toString() { return x + "," + y + "," + z; }
}
