/*
 * Plays each table game from its block through GameTestSupport. Each test calls open first to get
 * 500 chips and the block's screen. Draws are fixed with TableGames.force or
 * CynerelCasino.forceShoe so the result line and chip count are known. Assertions read the screen
 * text, the chip count, the player's stats and, for slots, the jackpot. The game field is set only
 * by open, so every test must call it before quit can stop the session.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.cynerel.casino.CynerelCasino;
import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.RouletteMath;
import net.cynerel.casino.games.TableGames;
import net.jalnerel.casino.Casino;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The table games played from their blocks: buttons, ticks, result line, chips, stats and jackpot. */
class TableGamesPlayTest {
    @TempDir
    Path dir;
    private GameTestSupport game;

    /** A game with 500 chips in hand and the given casino block opened at 2 65 0. */
    private void open(String block) {
        game = new GameTestSupport(dir);
        game.play("/give jalnerel:chip_100 5", "/setblock 2 65 0 cynerel:" + block, "useon 2 65 0");
    }

    @AfterEach
    void quit() {
        game.stop();
    }

    @Test
    void slotMachineFeedsJackpotOnPaidSpinsOnly() throws java.io.IOException {
        // No sevens, so no jackpot empties the pot the test reads.
        java.nio.file.Files.createDirectories(dir.resolve("config/jalnerel"));
        java.nio.file.Files.writeString(dir.resolve("config/jalnerel/casino.json"), "{\"slotWeights\": [24, 22, 20, 16, 12, 0]}");
        // Single-element array so the listener lambda can add to it; it sums the payouts of every
        // game played.
        long[] paid = new long[1];
        Casino.PLAYED.register((p, g, bet, payout, jp) -> paid[0] += payout);
        open("slot_machine");
        // Using the ticket grants a free spin; closing and reopening the slot machine refreshes
        // its screen.
        game.play("/give jalnerel:free_spin_ticket", "select 1", "use", "close", "useon 2 65 0");
        // The clicks are expected to leave the bet at 100 before the paid spin.
        String out = game.play("click -100", "click +100", "click -1", "click Spin", "tick 45", "screen");
        assertTrue(out.contains("Bet: 100") && out.contains("Jackpot: 510"), out);
        out = game.play("click \"Free spin (1)\"", "tick 45", "screen");
        // The free spin leaves the jackpot at 510 and uses up the one free spin.
        assertTrue(out.contains("Jackpot: 510") && out.contains("Free spin (0) (inactive)"), out);
        // 500 minus the paid 100-chip bet, plus every payout the listener saw.
        assertEquals(400 + paid[0], game.chips());
        assertEquals(100, game.stats().wagered);
        assertEquals(2, TableGames.played(game.stats(), Casino.SLOTS));
    }

    @Test
    void rouletteProphecyFixesTheNumberAndPaysEachBet() {
        open("roulette_table");
        game.play("/give cynerel:prophecy_card", "select 1", "use");
        // Reads the number the prophecy card fixed, so all three bets can be placed around it.
        int n = CynerelPlayerData.of(game.player()).prediction;
        String out = game.play("useon 2 65 0", "click " + n, "click Red", "click \"Dozen 1\"", "click Spin", "tick 55", "screen");
        assertTrue(out.contains("\n  " + n + "\n"), out);
        // Three bets of 10: straight up pays 360, red pays 20 and dozen 1 pays 30, each only if n
        // qualifies.
        long payout = 360 + (RouletteMath.isRed(n) ? 20 : 0) + (n >= 1 && n <= 12 ? 30 : 0);
        // 500 minus the three stakes of 10 gives 470, before the payout.
        assertEquals(470 + payout, game.chips());
        assertTrue(out.contains("You won " + payout + " chips!"), out);
        // The spin uses up the prophecy, resetting the prediction to -1.
        assertEquals(-1, CynerelPlayerData.of(game.player()).prediction);
    }

    @Test
    void blackjackHidesTheHoleCardAndPaysHitStandAndDouble() {
        open("blackjack_table");
        // Player 9 9, dealer 10 6; hit 2 makes 20, the dealer draws a king and busts.
        CynerelCasino.forceShoe(game.player(), List.of(8, 9, 21, 5, 1, 12));
        String out = game.play("click Deal", "screen");
        // Before the player acts, neither the dealer's hole card nor the dealer's 16 total may be
        // shown.
        assertFalse(out.contains("\n  6\n") || out.contains("16"), out);
        out = game.play("click Hit", "click Stand", "screen");
        assertTrue(out.contains("You win! You won 20 chips!") && out.contains("\n  6\n"), out);
        // Player 5 6 doubles onto a king (21) against the dealer's 17.
        CynerelCasino.forceShoe(game.player(), List.of(4, 9, 5, 6, 12));
        out = game.play("click Deal", "click Double", "screen");
        assertTrue(out.contains("You win! You won 40 chips!"), out);
        // 500 minus 10 plus 20 for the first hand, then minus 20 plus 40 for the doubled hand,
        // gives 530.
        assertEquals(530, game.chips());
        // The double counts as 20 wagered, on top of the first hand's 10.
        assertEquals(30, game.stats().wagered);
    }

    @Test
    void crapsPaysDoubles() {
        open("craps_table");
        TableGames.force(game.player(), List.of(3, 3));
        String out = game.play("click Doubles", "click Roll", "tick 30", "screen");
        assertTrue(out.contains("Sum: 8") && out.contains("You won 50 chips!"), out);
        // 500 minus the 10 bet plus the 50 payout.
        assertEquals(540, game.chips());
    }

    @Test
    void wheelFreeSpinAndDiceSegments() {
        open("wheel_of_fortune");
        // Forces segment 8, which the test expects to be a free spin.
        TableGames.force(game.player(), List.of(8));
        String out = game.play("click Spin", "tick 200", "screen");
        assertTrue(out.contains("Free spin! One more spin for you."), out);
        assertEquals(1, game.stats().freeSpins);
        // Segment 16 is the one expected to award a die item.
        TableGames.force(game.player(), List.of(16));
        out = game.play("click Spin", "tick 200", "screen", "inv");
        assertTrue(out.contains("You won a die!") && out.contains("jalnerel:dice"), out);
        // The two spins cost 10 each, leaving 480.
        assertEquals(480, game.chips());
    }

    @Test
    void videoPokerHoldsAndDraws() {
        open("video_poker");
        // Aces of spades, hearts, diamonds, then 2 and 3; the draw brings the ace of clubs and a 2.
        TableGames.force(game.player(), List.of(0, 13, 26, 1, 2, 39, 14));
        // Holds the three aces in positions 0 to 2, so the draw replaces only the 2 and the 3.
        game.play("click Deal", "click 0", "click 1", "click 2");
        String out = game.play("click Draw", "screen");
        assertTrue(out.contains("Four of a Kind You won 250 chips!"), out);
        // 500 minus the 10 bet plus the 250 four-of-a-kind payout.
        assertEquals(740, game.chips());
    }

    @Test
    void plinkoMiddleSlotReturnsHalf() {
        open("plinko_board");
        // Twelve alternating bounces, which the test expects to land in the middle slot.
        TableGames.force(game.player(), List.of(1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0));
        String out = game.play("click Drop", "tick 50", "screen");
        assertTrue(out.contains("You lost 5 chips."), out);
        // The bet was 10 and half came back, so 5 is lost.
        assertEquals(495, game.chips());
        assertEquals(1, TableGames.played(game.stats(), TableGames.PLINKO));
    }
}
