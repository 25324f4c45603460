package net.jalnerel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** A game in a game dir: lines in, printed output back. */
final class Game {
	final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	final Main main;

	Game(Path dir) {
		// Autoflush in UTF-8, so every printed line reaches buf before play reads it.
		main = new Main(dir, new PrintStream(buf, true, StandardCharsets.UTF_8));
	}

	/** Plays the lines and returns what they printed. */
	String play(String... lines) {
		// Cleared first, so each call returns only what its own lines printed.
		buf.reset();
		for (String line : lines) {
			main.run(line);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}
}
