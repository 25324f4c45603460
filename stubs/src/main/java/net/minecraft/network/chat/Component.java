// Stand-in for Minecraft: a piece of text (literal or translated) with a style and appended parts.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.core.HolderLookup;

public interface Component {
	Style getStyle();

	List<Component> getSiblings();

	// The plain text: translations resolved through Language, parts appended, styles dropped.
	String getString();

	MutableComponent plainCopy();

	default MutableComponent copy() {
		MutableComponent copy = plainCopy().setStyle(getStyle());
		getSiblings().forEach(copy::append);
		return copy;
	}

	final class Serializer {
		private Serializer() {
		}

		/**
		 * This stub ignores the registries argument, unlike the game, which encodes through
		 * registry-aware ops so that registry entries inside the text can be written.
		 */
		public static String toJson(Component component, HolderLookup.Provider registries) {
			return ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, component).getOrThrow().toString();
		}

		public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
			return json == null ? null
					: (MutableComponent) ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
		}
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, null, args);
	}

	static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
		return new MutableComponent(null, key, fallback, args);
	}
}
