package net.cynerel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Plays the game (both mods) in a game dir: lines in, printed output back. */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    /** Starts a game in dir, plays the lines, quits (saving) and returns everything printed. */
    public static String play(Path dir, String... lines) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        Main game = new Main(dir, new PrintStream(buf, true, StandardCharsets.UTF_8));
        for (String line : lines) {
            game.run(line);
        }
        game.stop();
        return buf.toString(StandardCharsets.UTF_8);
    }
}
