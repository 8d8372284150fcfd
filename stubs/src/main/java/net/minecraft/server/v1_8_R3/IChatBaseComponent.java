// Stand-in for the internals (net.minecraft.server) of a Minecraft 1.8 server.
package net.minecraft.server.v1_8_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			return new ChatComponentText(BaseComponent.toLegacyText(ComponentSerializer.parse(json)));
		}
	}
}
