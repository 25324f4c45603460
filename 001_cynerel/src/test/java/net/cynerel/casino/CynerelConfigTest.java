/*
 * Starts a game over a hand-edited casino config and checks that out-of-range values are clamped,
 * valid ones kept and a missing one filled, both in the rewritten file and in the loaded config.
 */
package net.cynerel.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.cynerel.GameTestSupport;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2; the config is read once per JVM, so this class starts the only game in its JVM. */
class CynerelConfigTest {
    @Test
    void editedConfigIsClampedAndWrittenBack(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/cynerel/casino.json");
        Files.createDirectories(file.getParent());
        // Max bets 99 and zero decks are out of range, the pay numerator 4 is valid and the
        // denominator is left out.
        Files.writeString(file, "{\"rouletteMaxBets\": 99, \"blackjackDecks\": 0, \"blackjackPayNum\": 4}");
        GameTestSupport.play(dir);
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(50, json.get("rouletteMaxBets").getAsInt());
        assertEquals(1, json.get("blackjackDecks").getAsInt());
        assertEquals(4, json.get("blackjackPayNum").getAsInt());
        assertEquals(2, json.get("blackjackPayDen").getAsInt());
        assertEquals(50, CynerelConfig.get().rouletteMaxBets);
    }
}
