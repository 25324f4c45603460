// Stand-in for Minecraft: a loot table, read from data/<namespace>/loot_table/**/*.json on the class path.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(new JsonObject());
	private static Map<ResourceLocation, JsonObject> tables;
	private final JsonObject json;

	private LootTable(JsonObject json) {
		this.json = json;
	}

	// An unknown table rolls nothing, as vanilla's empty table.
	public static synchronized LootTable get(ResourceKey<LootTable> key) {
		if (tables == null) tables = readData("data", "loot_table");
		JsonObject json = tables.get(key.location());
		return json == null ? EMPTY : new LootTable(json);
	}

	public List<ItemStack> getRandomItems(LootParams params) {
		List<ItemStack> out = new ArrayList<>();
		roll(json, params, out);
		List<ItemStack> split = new ArrayList<>();
		for (ItemStack stack : out) {
			while (stack.getCount() > stack.getMaxStackSize()) split.add(stack.split(stack.getMaxStackSize()));
			if (!stack.isEmpty()) split.add(stack);
		}
		return split;
	}

	private static void roll(JsonObject table, LootParams params, List<ItemStack> out) {
		if (!table.has("pools")) return;
		RandomSource random = params.getLevel().getRandom();
		// Pool functions and all conditions are ignored here; the game skips pools and entries
		// whose conditions fail.
		for (JsonElement p : table.getAsJsonArray("pools")) {
			JsonObject pool = p.getAsJsonObject();
			// Bonus rolls are floored before the luck product here, unlike the game, so 0.5 at
			// luck 2 adds one roll there and none here.
			int rolls = number(pool.get("rolls"), random, 1) + (int) Math.floor(number(pool.get("bonus_rolls"), random, 0) * params.getLuck());
			for (int r = 0; r < rolls; r++) {
				List<JsonObject> entries = new ArrayList<>();
				int total = 0;
				for (JsonElement e : pool.getAsJsonArray("entries")) {
					JsonObject entry = e.getAsJsonObject();
					int weight = weight(entry, params.getLuck());
					if (weight == 0) continue;
					entries.add(entry);
					total += weight;
				}
				if (total == 0) continue;
				int pick = random.nextInt(total);
				for (JsonObject entry : entries) {
					pick -= weight(entry, params.getLuck());
					if (pick < 0) {
						entry(entry, params, out);
						break;
					}
				}
			}
		}
	}

	// Item entries with set_count, and empty ones: what the mods' tables use.
	private static void entry(JsonObject entry, LootParams params, List<ItemStack> out) {
		// Other entry types, such as tags or nested tables, add nothing here yet kept their weight
		// in the draw; the game expands them.
		if (!strip(entry.has("type") ? entry.get("type").getAsString() : "item").equals("item")) return;
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())));
		if (entry.has("functions")) {
			for (JsonElement f : entry.getAsJsonArray("functions")) {
				JsonObject fn = f.getAsJsonObject();
				// Other functions and set_count's add flag are ignored here; the game applies
				// them.
				if (strip(fn.get("function").getAsString()).equals("set_count")) stack.setCount(number(fn.get("count"), params.getLevel().getRandom(), 1));
			}
		}
		if (!stack.isEmpty()) out.add(stack);
	}

	// Luck moves an entry's weight by its quality; at 0 the entry cannot be picked.
	private static int weight(JsonObject entry, float luck) {
		return Math.max(0, (int) Math.floor(num(entry, "weight", 1) + num(entry, "quality", 0) * luck));
	}

	private static float num(JsonObject o, String key, float fallback) {
		return o.has(key) ? o.get(key).getAsFloat() : fallback;
	}

	// A number provider: a plain number or uniform.
	private static int number(JsonElement e, RandomSource random, int fallback) {
		if (e == null) return fallback;
		if (e.isJsonPrimitive()) return (int) Math.floor(e.getAsFloat());
		// Any object is read as uniform from min and max, so a binomial gives 0 here; the game
		// rolls it by n and p.
		JsonObject o = e.getAsJsonObject();
		int min = number(o.get("min"), random, 0), max = number(o.get("max"), random, min);
		return max <= min ? min : min + random.nextInt(max - min + 1);
	}

	private static String strip(String id) {
		return id.startsWith("minecraft:") ? id.substring(10) : id;
	}

	// Every <top>/<namespace>/<folder>/**/*.json on the class path (folders and jars), by id <namespace>:<path without .json>; top is data or assets.
	public static Map<ResourceLocation, JsonObject> readData(String top, String folder) {
		Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
					? Thread.currentThread().getContextClassLoader() : LootTable.class.getClassLoader();
			for (URL url : Collections.list(loader.getResources(top))) {
				if (url.getProtocol().equals("file")) {
					Path data = Path.of(url.toURI());
					try (Stream<Path> files = Files.walk(data)) {
						for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
							String rel = data.relativize(file).toString().replace('\\', '/');
							try (InputStream in = Files.newInputStream(file)) {
								add(found, rel, folder, in);
							}
						}
					}
				} else if (url.openConnection() instanceof JarURLConnection connection) {
					for (JarEntry entry : Collections.list(connection.getJarFile().entries())) {
						if (entry.getName().startsWith(top + "/") && entry.getName().endsWith(".json")) {
							try (InputStream in = connection.getJarFile().getInputStream(entry)) {
								add(found, entry.getName().substring(top.length() + 1), folder, in);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	private static void add(Map<ResourceLocation, JsonObject> found, String rel, String folder, InputStream in) throws IOException {
		int slash = rel.indexOf('/');
		if (slash < 0 || !rel.startsWith(folder + "/", slash + 1)) return;
		String path = rel.substring(slash + folder.length() + 2, rel.length() - 5);
		JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		if (json.isJsonObject()) found.put(ResourceLocation.fromNamespaceAndPath(rel.substring(0, slash), path), json.getAsJsonObject());
	}
}
