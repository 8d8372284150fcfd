// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
	private GameProfile profile;

	public String getOwner() { return profile == null ? null : profile.getName(); }

	public boolean setOwner(String owner) {
		// Returns true even for names over 16 characters, which CraftBukkit refuses.
		profile = owner == null ? null : new GameProfile(null, owner);
		return true;
	}

	@Override
	public CraftMetaSkull clone() { return (CraftMetaSkull) super.clone(); }

	@Override
	public String toString() {
		return super.toString() + ", owner=" + getOwner() + ", textures="
				+ (profile == null ? null : profile.getProperties().get("textures").size());
	}
}
