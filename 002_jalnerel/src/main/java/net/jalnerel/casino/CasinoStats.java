package net.jalnerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

/** One player's casino record; mutated in place, so CasinoSavedData saves it pessimistically. */
public final class CasinoStats {

	/** Missing fields decode to a fresh player's values, so older saves still load. */
	public static final Codec<CasinoStats> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.INT.optionalFieldOf("free_spins", 0).forGetter(s -> s.freeSpins),
		Codec.LONG.optionalFieldOf("wagered", 0L).forGetter(s -> s.wagered),
		Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("games", Map.of()).forGetter(s -> s.games)
	).apply(instance, CasinoStats::new));

	/**
	 * Free spins the player holds, saved along with the rest of the record.
	 */
	public int freeSpins;
	/** Lifetime paid stake; VIP tiers and advancements read it. */
	public long wagered;
	/** Plays per game name. */
	public Map<String, Integer> games;

	public CasinoStats() {
		// A fresh player has no spins, no stake and no plays.
		this(0, 0, Map.of());
	}

	private CasinoStats(int freeSpins, long wagered, Map<String, Integer> games) {
		this.freeSpins = freeSpins;
		this.wagered = wagered;
		// Copied because a decoded map may be immutable and plays are counted into it.
		this.games = new HashMap<>(games);
	}

	/** Free spins come in with bet 0, so they count as plays but add nothing to wagered. */
	public void record(String game, long bet, long payout) {
		// A negative bet adds nothing, so wagered never goes down.
		this.wagered += Math.max(0, bet);
		// The first play of a game starts its count at 1.
		this.games.merge(game, 1, Integer::sum);
	}
}
