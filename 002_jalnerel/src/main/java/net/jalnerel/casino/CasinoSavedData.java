/*
 * Persists the casino jackpot and per-player stats in the overworld's saved data storage through a
 * codec. get() fetches or creates the one shared instance. stats() hands out live CasinoStats
 * objects that callers change in place, which is why it marks the data dirty on every call. The
 * jackpot stays -1 until its first read, when it is seeded from the config.
 */
package net.jalnerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.jalnerel.util.SavedDataCompat;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** All-time jackpot and per-player stats. */
public final class CasinoSavedData extends SavedData {

	/**
	 * A missing jackpot field decodes as -1 so it is seeded on first read; players are keyed by
	 * UUID string.
	 */
	public static final Codec<CasinoSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.LONG.optionalFieldOf("jackpot", -1L).forGetter(d -> d.jackpot),
		Codec.unboundedMap(Codec.STRING, CasinoStats.CODEC).optionalFieldOf("players", Map.of()).forGetter(d -> Map.copyOf(d.players))
	).apply(instance, CasinoSavedData::new));

	public static final Factory<CasinoSavedData> FACTORY = SavedDataCompat.factory(CasinoSavedData::new, CODEC);

	/** -1 means: seed with {@code CasinoConfig.jackpotSeed} on first access. */
	private long jackpot;
	private final Map<String, CasinoStats> players;

	private CasinoSavedData() { this(-1, Map.of()); }

	private CasinoSavedData(long jackpot, Map<String, CasinoStats> players) {
		this.jackpot = jackpot;
		// Copied into a HashMap because the incoming map may be immutable, as Map.of() is, and
		// computeIfAbsent must add entries.
		this.players = new HashMap<>(players);
	}

	public static CasinoSavedData get(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "chaosmod_casino");
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		return SavedDataCompat.save(tag, registries, CODEC, this);
	}

	public long jackpot() {
		// Any negative stored value, including the -1 sentinel, is replaced by the config seed
		// current at that read.
		if (this.jackpot < 0) {
			this.jackpot = CasinoConfig.get().jackpotSeed;
		}
		return this.jackpot;
	}

	public void setJackpot(long jackpot) {
		// Negative values are stored as 0, so once any value is set the seeding branch in
		// jackpot() no longer runs.
		this.jackpot = Math.max(0, jackpot);
		setDirty();
	}

	/** Call after mutating a {@link #stats} instance in place. */
	public void markDirty() {
		setDirty();
	}

	public CasinoStats stats(UUID player) {
		// Handed out as a mutable reference, so save pessimistically.
		setDirty();
		return this.players.computeIfAbsent(player.toString(), key -> new CasinoStats());
	}
}
