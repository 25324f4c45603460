package net.cynerel.casino;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.cynerel.Cynerel;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The gameplay settings, as {@code casino.json}. The file is written back after every load, so
 * missing fields are filled in with their defaults.
 */
public final class CynerelConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("cynerel").resolve("casino.json");

    private static Data data = new Data();

    public static class Data {
        /** Most bets accepted in one roulette spin. */
        public int rouletteMaxBets = 10;
        /** Decks in the shoe. */
        public int blackjackDecks = 6;
        /** Payout ratio {@code blackjackPayNum}:{@code blackjackPayDen} handed to the blackjack payout. */
        public int blackjackPayNum = 3;
        public int blackjackPayDen = 2;
    }

    private CynerelConfig() {
    }

    public static Data get() {
        return data;
    }

    public static void load() {
        try {
            // The config folder is created first so the write-back below can succeed on first run.
            Files.createDirectories(FILE.getParent());
            Data fresh = new Data();
            if (Files.exists(FILE)) {
                try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                    // An empty file parses to null, and then the defaults are kept.
                    Data parsed = GSON.fromJson(reader, Data.class);
                    if (parsed != null) {
                        fresh = parsed;
                    }
                }
            }
            // Out-of-range values are clamped into range.
            fresh.rouletteMaxBets = Math.clamp(fresh.rouletteMaxBets, 1, 50);
            fresh.blackjackDecks = Math.clamp(fresh.blackjackDecks, 1, 8);
            fresh.blackjackPayNum = Math.clamp(fresh.blackjackPayNum, 1, 10);
            fresh.blackjackPayDen = Math.clamp(fresh.blackjackPayDen, 1, 10);
            // Clamped values are stored before the write, so the file on disk is corrected too.
            data = fresh;
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            Cynerel.LOGGER.error("Failed to load casino.json, using defaults", e);
        }
    }
}
