// Stand-in for Minecraft: the players on the server; the one player's data lives in world/player.dat.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PlayerList {
	private final MinecraftServer server;
	private final Path file;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

	public PlayerList(MinecraftServer server, Path file) {
		this.server = server;
		this.file = file;
	}

	/** Brings a player in: its saved data (position, level, inventory...) is read back if there is any. */
	public void placeNewPlayer(ServerPlayer player) throws IOException {
		// With no save the player keeps the server level it was made in, where the game puts a
		// player without saved data in the overworld.
		ServerLevel level = player.level() instanceof ServerLevel l ? l : server.overworld();
		if (Files.exists(file)) {
			CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
			for (ServerLevel l : server.getAllLevels()) {
				if (l.dimension().location().equals(ResourceLocation.tryParse(tag.getString("Dimension")))) level = l;
			}
			player.setLevel(level);
			player.load(tag);
		}
		player.setLevel(level);
		level.addNewPlayer(player);
		players.add(player);
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer getPlayer(UUID id) {
		for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
		return null;
	}

	public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
		return advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(server,
			server.getWorldPath().resolve("advancements").resolve(id + ".json"), player));
	}

	public void broadcastSystemMessage(Component message, boolean overlay) {
		for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
	}

	public void saveAll() throws IOException {
		for (ServerPlayer p : players) {
			// Every player is written to the same file, so with several the last one wins; the
			// game writes one file per player id.
			CompoundTag tag = p.saveWithoutId(new CompoundTag());
			tag.putString("Dimension", p.level().dimension().location().toString());
			Files.createDirectories(file.getParent());
			NbtIo.writeCompressed(tag, file);
		}
		for (PlayerAdvancements a : advancements.values()) a.save();
	}

	/** Every player leaves: taken out of its level (the server saved them just before; the game tells the mods). */
	public void removeAll() {
		for (ServerPlayer p : new ArrayList<>(players)) {
			if (p.level() instanceof ServerLevel l) l.removePlayerImmediately(p, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		}
		players.clear();
	}
}
