/*
 * Loads casino settings from casino.json under the config directory with Gson, clamps them into
 * fixed ranges and writes the normalized result back, so the file then lists every field. Readers
 * call get() and share one static Data instance, which load() replaces as a whole. Until load()
 * succeeds, get() returns built-in defaults.
 */
package net.jalnerel.casino;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.jalnerel.JalneRel;
import net.neoforged.fml.loading.FMLPaths;

/** Casino settings from config/jalnerel/casino.json: bets, slot payouts, jackpot share. */
public final class CasinoConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("jalnerel").resolve("casino.json");

	private static Data data = new Data();

	public static class Data {
		public int minBet = 1;
		public int maxBet = 500;
		/**
		 * Cloned, so edits to a Data instance never touch SlotMath's shared default arrays.
		 */
		public int[] slotWeights = SlotMath.DEFAULT_WEIGHTS.clone();
		public int[] slotTriple = SlotMath.DEFAULT_TRIPLE.clone();
		public int[] slotPair = SlotMath.DEFAULT_PAIR.clone();
		/** Share of every wager that feeds the jackpot. */
		public double jackpotShare = 0.1;
		public int jackpotSeed = 500;
		/** Stake used for a free spin. */
		public int freeSpinBet = 10;
	}

	private CasinoConfig() {}

	public static Data get() {
		return data;
	}

	public static void load() {
		try {
			Files.createDirectories(FILE.getParent());
			Data loaded = new Data();
			// A missing file, or one that parses to null such as an empty file, falls back to
			// defaults; fields absent from the JSON keep their Data initializer values.
			if (Files.exists(FILE)) {
				try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
					Data parsed = GSON.fromJson(reader, Data.class);
					if (parsed != null) {
						loaded = parsed;
					}
				}
			}
			validate(loaded);
			data = loaded;
			// Written after data is swapped in, so a failed write is logged while the validated
			// values stay active; a read or parse failure leaves the previous data in place.
			try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
				GSON.toJson(data, writer);
			}
		} catch (Exception e) {
			JalneRel.LOGGER.error("Failed to load casino.json, using defaults", e);
		}
	}

	static void validate(Data d) {
		Data defaults = new Data();
		d.minBet = Math.clamp(d.minBet, 1, 1_000_000);
		// maxBet is clamped after minBet so it is never below it: minBet 600 with maxBet 500
		// becomes 600 and 600.
		d.maxBet = Math.clamp(d.maxBet, d.minBet, 1_000_000);
		d.slotWeights = table(d.slotWeights, defaults.slotWeights, 0, 10_000);
		// After clamping no weight is negative, so a sum of 0 means an all-zero table, which is
		// replaced by the defaults.
		if (Arrays.stream(d.slotWeights).sum() <= 0) {
			d.slotWeights = defaults.slotWeights;
		}
		d.slotTriple = table(d.slotTriple, defaults.slotTriple, 0, 100_000);
		d.slotPair = table(d.slotPair, defaults.slotPair, 0, 100_000);
		// A NaN or infinite share falls back to 0.1 rather than being clamped.
		d.jackpotShare = Double.isFinite(d.jackpotShare) ? Math.clamp(d.jackpotShare, 0.0, 1.0) : defaults.jackpotShare;
		d.jackpotSeed = Math.clamp(d.jackpotSeed, 0, 10_000_000);
		d.freeSpinBet = Math.clamp(d.freeSpinBet, 1, 100_000);
	}

	private static int[] table(int[] values, int[] defaults, int min, int max) {
		// A null or wrongly sized array is replaced as a whole by the default table; otherwise
		// each entry is clamped on a copy, e.g. [-5, 20000, ...] with max 10000 becomes [0, 10000,
		// ...].
		if (values == null || values.length != 6) {
			return defaults;
		}
		int[] copy = values.clone();
		for (int i = 0; i < copy.length; i++) {
			copy[i] = Math.clamp(copy[i], min, max);
		}
		return copy;
	}
}
