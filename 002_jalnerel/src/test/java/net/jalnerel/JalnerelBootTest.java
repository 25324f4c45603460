package net.jalnerel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.jalnerel.casino.CasinoConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 and 2 for jalnerel. The mods load and read their config once per JVM, so this must be its first game: Maven forks per class, and one-JVM runs order classes by name (junit-platform.properties). */
class JalnerelBootTest {
	@Test
	void startsRegistersAndClampsEditedConfig(@TempDir Path dir) throws Exception {
		Game game = new Game(dir);
		String out = game.play("/give jalnerel:chip_100 2", "/give jalnerel:dice_slime_spawn_egg", "/summon jalnerel:dice_slime 3 65 3", "inv");
		assertTrue(out.contains("2 Chip (100) (jalnerel:chip_100)"), out);
		assertTrue(out.contains("Summoned new Dice Slime"), out);
		for (String s : new String[] {"slot_spin", "slot_stop", "chip_place", "casino_win"})
			assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(ResourceLocation.fromNamespaceAndPath("jalnerel", s)), s);
		assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.fromNamespaceAndPath("jalnerel", "thrown_dice")));

		Path file = dir.resolve("config/jalnerel/casino.json");
		String json = Files.readString(file);
		// A first start writes the defaults, and maxBet is 500.
		assertTrue(json.contains("\"maxBet\": 500"), json);
		// Both values are out of range: minBet is below 1 and maxBet is above 1,000,000.
		Files.writeString(file, json.replace("\"minBet\": 1", "\"minBet\": -5").replace("\"maxBet\": 500", "\"maxBet\": 99999999"));
		// Stopped first, so the config is read the way the next start reads it.
		game.main.stop();
		// The next start reads the config here (the mod constructor's call; mods construct once per JVM).
		CasinoConfig.load();
		json = Files.readString(file);
		// The load clamps both values and writes them back to the file.
		assertTrue(json.contains("\"minBet\": 1,") && json.contains("\"maxBet\": 1000000"), json);
		assertEquals(1_000_000, CasinoConfig.get().maxBet);
	}
}
