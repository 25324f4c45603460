package net.cynerel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.casino.CasinoStats;
import net.jalnerel.economy.Chips;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Plays the game (both mods) in a game dir: lines in, printed output back. */
public final class GameTestSupport {
    private final Path dir;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private Main game;

    public GameTestSupport(Path dir) {
        this.dir = dir;
    }

    /** The game, started in dir on first use. */
    public Main game() {
        if (game == null) {
            // Autoflush, so buf already holds every printed line when it is read.
            game = new Main(dir, new PrintStream(buf, true, StandardCharsets.UTF_8));
        }
        return game;
    }

    /** Plays the lines and returns what they printed. */
    public String play(String... lines) {
        game();
        // Drops startup and earlier output, so each call returns only its own lines.
        buf.reset();
        for (String line : lines) {
            game.run(line);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** Summons the entity at "x y z" and returns the id the summon line prints. */
    public int summon(String type, String pos) {
        // The greedy first .* makes the capture the last "(id n)" printed. Output without one is
        // left whole, and parseInt then throws.
        return Integer.parseInt(play("/summon " + type + " " + pos).replaceAll("(?s).*\\(id (\\d+)\\).*", "$1"));
    }

    /** Quits (saving) if the game was started. */
    public void stop() {
        // The save written here is what a later game in the same dir loads.
        if (game != null) {
            game.stop();
        }
    }

    public MinecraftServer server() {
        return game().server();
    }

    public ServerPlayer player() {
        return game().player();
    }

    public long chips() {
        return Chips.value(player());
    }

    public CasinoStats stats() {
        return CasinoSavedData.get(server()).stats(player().getUUID());
    }

    /** Starts a game in dir, plays the lines, quits (saving) and returns everything printed. */
    public static String play(Path dir, String... lines) {
        // Unlike the instance play, the buffer is never reset, so startup lines such as "Loaded
        // mods" are included.
        GameTestSupport game = new GameTestSupport(dir);
        for (String line : lines) {
            game.game().run(line);
        }
        game.game().stop();
        return game.buf.toString(StandardCharsets.UTF_8);
    }
}
