// Stand-in for Minecraft: how a piece of text looks (colour, bold, italic...); unset parts come from the parent.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.ChatFormatting;

/**
 * Unlike the game's Style, this stub holds only the colour and the five flags, with no click or
 * hover event, insertion or font, so MAP_CODEC skips those fields when reading and never writes
 * them.
 */
public final class Style {
	public static final Style EMPTY = new Style(null, null, null, null, null, null);
	private final TextColor color;
	private final Boolean bold, italic, underlined, strikethrough, obfuscated;

	private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
	}

	public Style withColor(TextColor color) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style withColor(ChatFormatting format) {
		return withColor(format == null ? null : TextColor.fromLegacyFormat(format));
	}

	public Style withBold(Boolean bold) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style withItalic(Boolean italic) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style withUnderlined(Boolean underlined) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style withStrikethrough(Boolean strikethrough) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style withObfuscated(Boolean obfuscated) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	public Style applyFormat(ChatFormatting format) {
		return switch (format) {
			case BOLD -> withBold(true);
			case ITALIC -> withItalic(true);
			case UNDERLINE -> withUnderlined(true);
			case STRIKETHROUGH -> withStrikethrough(true);
			case OBFUSCATED -> withObfuscated(true);
			case RESET -> EMPTY;
			default -> withColor(format);
		};
	}

	public Style applyFormats(ChatFormatting... formats) {
		Style style = this;
		for (ChatFormatting format : formats) {
			style = style.applyFormat(format);
		}
		return style;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Style s && Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
				&& s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
	}

	@Override
	public String toString() {
		return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
				+ ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
	}

	public static final class Serializer {
		public static final MapCodec<Style> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				TextColor.CODEC.optionalFieldOf("color").forGetter(s -> Optional.ofNullable(s.color)),
				flag("bold").forGetter(s -> Optional.ofNullable(s.bold)),
				flag("italic").forGetter(s -> Optional.ofNullable(s.italic)),
				flag("underlined").forGetter(s -> Optional.ofNullable(s.underlined)),
				flag("strikethrough").forGetter(s -> Optional.ofNullable(s.strikethrough)),
				flag("obfuscated").forGetter(s -> Optional.ofNullable(s.obfuscated))
		).apply(i, (c, b, it, u, st, o) -> new Style(c.orElse(null), b.orElse(null), it.orElse(null), u.orElse(null),
				st.orElse(null), o.orElse(null))));

		private Serializer() {
		}

		private static MapCodec<Optional<Boolean>> flag(String name) {
			return Codec.BOOL.optionalFieldOf(name);
		}
	}
}
