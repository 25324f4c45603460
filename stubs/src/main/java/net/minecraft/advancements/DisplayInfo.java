// Stand-in for Minecraft: how an advancement is shown.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
	private final Component title;
	private final boolean announceChat;

	/**
	 * Unlike vanilla's, takes no icon, description or frame.
	 */
	public DisplayInfo(Component title, boolean announceChat) {
		this.title = title;
		this.announceChat = announceChat;
	}

	public Component getTitle() {
		return title;
	}

	public boolean shouldAnnounceChat() {
		return announceChat;
	}
}
