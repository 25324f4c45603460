// Stand-in for Minecraft: how rare an item is (colours its name).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public enum Rarity {
	COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

	public static final Codec<Rarity> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), r -> r.name().toLowerCase(Locale.ROOT));
	private final ChatFormatting color;

	Rarity(ChatFormatting color) {
		this.color = color;
	}

	public ChatFormatting color() {
		return color;
	}
}
