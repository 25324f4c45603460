// Stand-in for Minecraft: how an advancement is shown.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
	private final Component title;
	private final Component description;
	private final boolean announceChat;
	private final boolean hidden;

	public DisplayInfo(Component title, Component description, boolean announceChat, boolean hidden) {
		this.title = title;
		this.description = description;
		this.announceChat = announceChat;
		this.hidden = hidden;
	}

	public Component getTitle() {
		return title;
	}

	public Component getDescription() {
		return description;
	}

	public boolean shouldAnnounceChat() {
		return announceChat;
	}

	public boolean isHidden() {
		return hidden;
	}
}
