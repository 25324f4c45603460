/*
 * Tests the casino's side games: scratch cards, the slime race, the lottery, the dealliger's daily
 * bonus, and refusals that charge nothing. Most tests drive a GameTestSupport session with command
 * lines and check its printed output, chip count and stats. A few pin the random draws first with
 * TableGames.force. The last tests call the pure ScratchMath and LotteryMath rules directly, with
 * fixed or seeded randomness. They also call Lottery.buy and Lottery.claim on a hand-set
 * LotterySavedData.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.cynerel.casino.Bans;
import net.cynerel.casino.LotterySavedData;
import net.cynerel.casino.games.Lottery;
import net.cynerel.casino.games.LotteryMath;
import net.cynerel.casino.games.ScratchMath;
import net.cynerel.casino.games.TableGames;
import net.jalnerel.economy.Chips;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Scratch card, slime race, lottery, dealliger and refusals (jobs 11-15), and the rules they rest on. */
class SideGamesTest {
    @TempDir
    Path dir;
    /**
     * One fresh session per test, started on the temp directory before each test and stopped after
     * it.
     */
    private GameTestSupport game;

    @BeforeEach
    void start() {
        game = new GameTestSupport(dir);
    }

    @AfterEach
    void quit() {
        game.stop();
    }

    @Test
    void scratchCardUsesTheCardThenCosts15() {
        game.play("/give jalnerel:chip_100", "/give cynerel:scratch_card", "select 1");
        // Forces the next scratch draws, so the first card's result is known in advance.
        TableGames.force(game.player(), List.of(5, 0));
        String out = game.play("use", "click Scratch all", "screen", "inv");
        // The given card is played for free: the New card button must not be greyed out, and the
        // card item leaves the inventory.
        assertTrue(out.contains("You won 500 chips!") && !out.contains("New card (15) (inactive)"), out);
        assertFalse(out.contains("cynerel:scratch_card"), out);
        out = game.play("click New card (15)", "click Scratch all", "screen");
        assertTrue(out.contains("Nothing this time."), out);
        // 100 chips, plus the 500 won, minus 15 for the second card, gives 585.
        assertEquals(585, game.chips());
        assertEquals(2, TableGames.played(game.stats(), TableGames.SCRATCH));
        // Both plays count 15 as wagered, even the one on the given card.
        assertEquals(30, game.stats().wagered);
    }

    @Test
    void slimeRacePaysTheWinnersBackers() {
        game.play("/give jalnerel:chip_100 2", "/setblock 2 65 2 cynerel:race_board", "useon 2 65 2");
        for (int color = 0; color < 4; color++) {
            // Bets on each of the four colours in turn.
            game.play("click " + color, "click Bet");
        }
        String out = game.play("tick 600", "entities", "screen");
        assertTrue(out.contains("And they're off!") && out.contains("The race is on!"), out);
        // Splitting on the entity id yields one more piece than there are matches, so this counts
        // exactly four race slimes.
        assertEquals(4, out.split("cynerel:race_slime").length - 1, out);
        // Once closed, the race's status must not reach the next casino screen.
        out = game.play("close", "/setblock -2 65 2 cynerel:lottery_board", "useon -2 65 2", "tick 1300", "screen", "entities");
        // Shows the race ending and the lottery board's last draw, six numbers on one line, both
        // while the lottery screen is open.
        assertTrue(out.contains("wins the race!") && out.matches("(?s).*Last draw: \\d+( \\d+){5}\n.*"), out);
        assertFalse(out.contains("race_slime"), out);
        // Four bets of 10 leave 160, and the winning colour's bet pays back 35.
        assertEquals(200 - 40 + 35, game.chips());
        assertEquals(40, game.stats().wagered);
    }

    @Test
    void aRaceFinishedJustBeforeQuittingLeavesNoSlimes() {
        game.play("/give jalnerel:chip_100 2", "/setblock 2 65 2 cynerel:race_board", "useon 2 65 2", "click 0", "click Bet", "tick 600");
        // The empty body is intended: each check ticks once more, for up to 1400 ticks, until the
        // race ends.
        for (int i = 0; i < 1400 && !game.play("tick").contains("wins the race!"); i++) {
        }
        game.stop();
        // Restarts on the same directory to check that no race slime was saved in the world.
        game = new GameTestSupport(dir);
        String out = game.play("entities");
        assertFalse(out.contains("race_slime"), out);
    }

    @Test
    void boardsTurnTheirShapeWithTheirFacing() {
        game.play("/setblock 2 65 2 cynerel:race_board east", "/setblock 3 65 2 cynerel:record_board east", "/setblock 4 65 2 cynerel:lottery_board");
        var level = game.player().serverLevel();
        for (int x = 2; x <= 4; x++) {
            AABB box = level.getBlockState(new BlockPos(x, 65, 2)).getShape(level, new BlockPos(x, 65, 2)).bounds();
            // Both boards placed facing east have the same bounds, which differ from the lottery
            // board in its default facing.
            assertEquals(x < 4 ? 0.375 : 0.0625, box.minX, "x " + x);
            assertEquals(x < 4 ? 0.9375 : 0.625, box.maxZ, "x " + x);
        }
    }

    @Test
    void lotteryTicketIsDrawnNextDayAndClaimed() {
        // Runs a whole session in one call: buy a ticket for 1 to 6, skip a day, then use the
        // board again to claim.
        String out = GameTestSupport.play(dir, "/give jalnerel:chip_10 3", "/setblock 2 65 2 cynerel:lottery_board",
                "useon 2 65 2", "click 0", "click 1", "click 2", "click 3", "click 4", "click 5", "click Buy (10)",
                "screen", "close", "/time add 24000", "tick 20", "useon 2 65 2", "inv");
        assertTrue(out.contains("Ticket bought.") && out.contains("Jackpot: 1005"), out);
        // Extracts the drawn numbers from the draw message so the expected prize can be worked out
        // with the same rules.
        String draw = out.replaceAll("(?s).*Lottery draw: ([\\d ]+)\\..*", "$1");
        List<Integer> drawn = Stream.of(draw.split(" ")).map(Integer::valueOf).toList();
        long prize = LotteryMath.prize(LotteryMath.matches(List.of(1, 2, 3, 4, 5, 6), drawn), 1005);
        assertTrue(out.contains("1 lottery tickets checked"), out);
        // 30 chips minus the 10-chip ticket leaves 20, plus whatever the draw paid.
        assertEquals(20 + prize, Chips.value(Main.localPlayer()), out);
        // Only the last inventory listing is checked, so the ticket is gone after the claim.
        assertFalse(out.substring(out.lastIndexOf("Inventory")).contains("lottery_ticket"), out);
    }

    @Test
    void dealligerGivesTheDailyBonusOnceAndPicksAGame() {
        int id = game.summon("cynerel:dealliger", "2 65 2");
        String out = game.play("interact " + id, "screen", "close", "interact " + id, "click Scratch Card");
        // The pity message must appear exactly once across both visits, and it leaves the player
        // with 10 chips.
        assertEquals(1, out.split("takes pity on you").length - 1, out);
        // With 10 chips, picking the 15-chip scratch card is refused with the amount needed.
        assertTrue(out.contains("Choose a game") && out.contains("Lottery") && out.contains("you need 15."), out);
        assertEquals(10, game.chips());
        // Draw 1 is forced for the free card, and the test expects it to end in a push.
        TableGames.force(game.player(), List.of(1));
        out = game.play("close", "/give jalnerel:chip_10 1", "/time add 24000", "interact " + id, "click Scratch Card",
                "click Scratch all", "screen");
        assertTrue(out.contains("Daily bonus: one free spin!") && out.contains("Push: your stake is returned."), out);
        // The 10 pity chips plus the 10 given; the free spin neither charged nor paid anything.
        assertEquals(20, game.chips());
        assertEquals(1, game.stats().freeSpins);
        assertEquals(1, TableGames.played(game.stats(), TableGames.SCRATCH));
    }

    @Test
    void refusalsSayWhyAndChargeNothing() {
        game.play("/give jalnerel:chip_1 5", "/setblock 2 65 2 cynerel:race_board", "useon 2 65 2");
        String out = game.play("click Bet", "screen");
        // Each refusal is expected twice in the output, so the split yields three pieces.
        assertEquals(2, out.split("Not enough chips: you need 10.").length - 1, out);
        out = game.play("click -10", "/tp 20 65 0", "click Bet", "screen");
        assertEquals(2, out.split("You are too far from the table.").length - 1, out);
        // Bans the player directly, without going through an attack.
        Bans.ban(game.player(), 1, "attack");
        out = game.play("/tp 0.5 65 0.5", "click Bet", "screen");
        // The ban message must also show on the action bar.
        assertTrue(out.contains("[actionbar] You are banned from this casino.\n"), out);
        assertEquals(2, out.split("You are banned from this casino.").length - 1, out);
        // All three refusals left the 5 chips and the wagered total untouched.
        assertEquals(5, game.chips());
        assertEquals(0, game.stats().wagered);
    }

    @Test
    void scratchGridHoldsExactlyTheDrawnPrize() {
        // Each pair is a fixed draw and the prize index it must give, such as 199 giving 0 and 200
        // giving 1; -1 means no prize.
        int[][] bands = {{0, 0}, {199, 0}, {200, 1}, {279, 1}, {280, 2}, {334, 3}, {337, 4}, {338, -1}, {999, -1}};
        for (int[] band : bands) {
            // A Random whose nextInt always returns the band's draw, whatever the bound.
            assertEquals(band[1], ScratchMath.roll(new Random() {
                @Override
                public int nextInt(int bound) {
                    return band[0];
                }
            }), "draw " + band[0]);
        }
        // Seeded, so the 300 generated grids are the same on every run.
        Random random = new Random(5);
        for (int winner = -1; winner < 5; winner++) {
            for (int i = 0; i < 50; i++) {
                List<Integer> grid = ScratchMath.grid(winner, random);
                assertEquals(9, grid.size());
                // Each grid must hold exactly the prize it was built for, with -1 meaning no
                // winning line.
                assertEquals(winner, ScratchMath.winner(grid), grid.toString());
            }
        }
        // A triple of 5 does not count as a win, since only indices 0 to 4 are prizes.
        assertEquals(-1, ScratchMath.winner(List.of(5, 5, 5, 0, 1, 2, 3, 4, 0)));
    }

    @Test
    void lotteryRulesAndClaims() {
        // Rejected in order: a repeated number, a 0, a 31, and too few numbers.
        for (List<Integer> bad : List.of(List.of(1, 1, 2, 3, 4, 5), List.of(0, 2, 3, 4, 5, 6), List.of(2, 3, 4, 5, 6, 31), List.of(1, 2))) {
            assertFalse(LotteryMath.isValid(bad), bad.toString());
        }
        assertEquals(List.of(0L, 50L, 500L, 5000L, 777L),
                List.of(2, 3, 4, 5, 6).stream().map(m -> LotteryMath.prize(m, 777)).toList());
        game.play("/give jalnerel:chip_10 2");
        // Buying the invalid pick must not charge, so the 20 chips stay.
        Lottery.buy(game.player(), List.of(1, 1, 2, 3, 4, 5));
        assertEquals(20, game.chips());
        LotterySavedData data = LotterySavedData.get(game.server());
        // Sets draw 1 as if it had already happened, so the tickets can be claimed against it.
        data.setDraw(1, List.of(1, 2, 3, 4, 5, 6));
        data.setJackpot(2000);
        var inventory = game.player().getInventory();
        inventory.add(Lottery.ticket(List.of(6, 5, 4, 3, 2, 1), 1));
        inventory.add(Lottery.ticket(List.of(1, 2, 3, 10, 11, 12), 1));
        inventory.add(Lottery.ticket(List.of(1, 2, 3, 10, 11, 12), 5));
        inventory.add(Lottery.ticket(List.of(1, 2, 3, 4, 5, 6), 0));
        // 2050 is the 2000 jackpot for the reversed six plus 50 for three matches. The draw-5
        // ticket and the draw-0 ticket add nothing.
        assertEquals(2050, Lottery.claim(game.player()));
        // Winning the jackpot resets it to 1000.
        assertEquals(1000, data.jackpot());
        assertEquals(2070, game.chips());
        // Three of the four tickets are removed, leaving one.
        assertEquals(1, inventory.items.stream().filter(s -> s.is(CynerelItems.LOTTERY_TICKET)).count());
    }
}
