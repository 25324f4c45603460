// Stand-in for Minecraft: the en_us translations, read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.storage.loot.LootTable;

public class Language {
	private static Language instance;
	private final Map<String, String> entries;

	private Language(Map<String, String> entries) {
		this.entries = entries;
	}

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language(Collections.unmodifiableMap(load()));
		}
		return instance;
	}

	public String getOrDefault(String key, String fallback) {
		return entries.getOrDefault(key, fallback);
	}

	// The loot tables' class path reader serves assets too: every assets/<namespace>/lang/en_us.json.
	private static Map<String, String> load() {
		Map<String, String> entries = new HashMap<>();
		// The game's default reads only minecraft's file; this merges every namespace.
		LootTable.readData("assets", "lang").forEach((id, json) -> {
			if (id.getPath().equals("en_us")) {
				for (Map.Entry<String, JsonElement> e : json.entrySet()) entries.put(e.getKey(), e.getValue().getAsString());
			}
		});
		return entries;
	}
}
