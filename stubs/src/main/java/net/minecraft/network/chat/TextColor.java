// Stand-in for Minecraft: a text colour, named when it is one of the sixteen chat colours.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

public record TextColor(int value, String name) {
	public static final Codec<TextColor> CODEC = Codec.STRING.comapFlatMap(TextColor::parseColor, TextColor::serialize);

	public static TextColor fromLegacyFormat(ChatFormatting format) {
		return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
	}

	public static TextColor fromRgb(int rgb) {
		return new TextColor(rgb & 0xFFFFFF, null);
	}

	public String serialize() {
		return name != null ? name : String.format("#%06X", value);
	}

	public static DataResult<TextColor> parseColor(String text) {
		if (text.startsWith("#")) {
			try {
				// This stub cuts a value above 0xFFFFFF to its low 24 bits, whereas the game
				// reports it as out of range.
				return DataResult.success(fromRgb(Integer.parseInt(text.substring(1), 16)));
			} catch (NumberFormatException e) {
				return DataResult.error(() -> "Invalid color value: " + text);
			}
		}
		ChatFormatting format = ChatFormatting.getByName(text);
		return format != null && format.isColor() ? DataResult.success(fromLegacyFormat(format))
				: DataResult.error(() -> "Invalid color name: " + text);
	}

	@Override
	public String toString() {
		return serialize();
	}
}
