// Stand-in for Mojang authlib.
package com.mojang.authlib.properties;

public class Property {
	public Property(String name, String value) {
	}
}
