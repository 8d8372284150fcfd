// Stand-in for Mojang authlib.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
	private final String name;
	private final PropertyMap properties = new PropertyMap();

	/**
	 * The id is dropped here; authlib keeps it for getId.
	 */
	public GameProfile(UUID id, String name) {
		if (id == null && (name == null || name.isEmpty())) {
			throw new IllegalArgumentException("Name and ID cannot both be blank");
		}
		this.name = name;
	}

	public String getName() { return name; }

	public PropertyMap getProperties() { return properties; }
}
