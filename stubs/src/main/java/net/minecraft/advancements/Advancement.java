// Stand-in for Minecraft: an advancement, read from data/<namespace>/advancement/**/*.json on the class path.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, List<String> criteria) {
	// Every advancement on the class path, by id; criteria triggers are not judged here (the mods award them in code).
	public static Map<ResourceLocation, AdvancementHolder> loadAll() {
		Map<ResourceLocation, AdvancementHolder> all = new LinkedHashMap<>();
		LootTable.readData("data", "advancement").forEach((id, json) -> all.put(id, new AdvancementHolder(id, fromJson(json))));
		return all;
	}

	private static Advancement fromJson(JsonObject json) {
		Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty();
		Optional<DisplayInfo> display = Optional.empty();
		if (json.has("display")) {
			JsonObject d = json.getAsJsonObject("display");
			display = Optional.of(new DisplayInfo(text(d.get("title")), !d.has("announce_to_chat") || d.get("announce_to_chat").getAsBoolean()));
		}
		List<String> criteria = json.has("criteria") ? new ArrayList<>(json.getAsJsonObject("criteria").keySet()) : List.of();
		return new Advancement(parent, display, List.copyOf(criteria));
	}

	/**
	 * Only a plain string, a translate key or a text field is read here, and a JSON array throws.
	 * Minecraft parses the full text component, including arrays, styles, arguments and extra
	 * parts.
	 */
	private static Component text(JsonElement e) {
		if (e == null) return Component.empty();
		if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
		JsonObject o = e.getAsJsonObject();
		if (o.has("translate")) return Component.translatable(o.get("translate").getAsString());
		return Component.literal(o.has("text") ? o.get("text").getAsString() : "");
	}
}
