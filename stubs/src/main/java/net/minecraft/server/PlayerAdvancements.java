// Stand-in for Minecraft: one player's advancement progress, kept in world/advancements/<uuid>.json.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
	private final MinecraftServer server;
	private final Path file;
	private final ServerPlayer player;
	private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

	public PlayerAdvancements(MinecraftServer server, Path file, ServerPlayer player) {
		this.server = server;
		this.file = file;
		this.player = player;
		load();
	}

	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement, a -> {
			AdvancementProgress p = new AdvancementProgress();
			p.update(a.value());
			return p;
		});
	}

	/** Grants one criterion; completing the advancement is announced in chat when its display says so. */
	public boolean award(AdvancementHolder advancement, String criterion) {
		AdvancementProgress p = getOrStartProgress(advancement);
		boolean wasDone = p.isDone();
		if (!p.grantProgress(criterion)) return false;
		// On completion this stub only announces, in fixed English text; the game also grants
		// rewards, sends a translated message and checks the announceAdvancements game rule.
		if (!wasDone && p.isDone()) {
			advancement.value().display().filter(d -> d.shouldAnnounceChat()).ifPresent(d -> server.getPlayerList().broadcastSystemMessage(
				Component.literal(player.getName().getString() + " has made the advancement [" + d.getTitle().getString() + "]"), false));
		}
		return true;
	}

	private void load() {
		if (!Files.exists(file)) return;
		try {
			JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
			for (String id : root.keySet()) {
				AdvancementHolder holder = server.getAdvancements().get(ResourceLocation.parse(id));
				if (holder == null) continue;
				AdvancementProgress p = getOrStartProgress(holder);
				root.getAsJsonArray(id).forEach(c -> p.grantProgress(c.getAsString()));
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("Could not read advancements " + file, e);
		}
	}

	/**
	 * This stub writes each advancement as a list of finished criterion names, unlike the game's
	 * file, which records when each criterion was done.
	 */
	public void save() throws IOException {
		JsonObject root = new JsonObject();
		progress.forEach((holder, p) -> {
			JsonArray done = new JsonArray();
			p.getCompletedCriteria().forEach(done::add);
			if (!done.isEmpty()) root.add(holder.id().toString(), done);
		});
		Files.createDirectories(file.getParent());
		Files.writeString(file, root.toString(), StandardCharsets.UTF_8);
	}
}
