/*
 * Gives a player head a custom skin. It puts the URL into the textures JSON, Base64-encodes that
 * as the textures property of a new profile with a random UUID, and then writes the profile into
 * the SkullMeta's private profile field by reflection.
 */
package net.pellato.proxycode.mojang;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.inventory.meta.SkullMeta;

public class TextureHead {

	public static void giveSkull(String url, SkullMeta meta) {
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
		profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
		try {
			// If the meta class has no field named profile, the exception is printed and the meta
			// keeps its old look.
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch(ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
