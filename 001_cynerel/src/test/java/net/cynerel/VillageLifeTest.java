/*
 * Tests daily life in a classic casino village placed at 0 0 before every test. It covers the
 * hotel room, pickpockets, bouncers, the record board, raids, happy hour and the blackjack
 * tournament. Tests advance world time with /time set and tick counts and then read the output,
 * Hotel, Casino, Records and the player record. Loops that wait on random events are bounded, and
 * the assertion after each loop fails if the event never came. The number helper pulls amounts out
 * of messages so payouts can be checked against what was stolen or won.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.cynerel.casino.CasinoRaid;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Hotel;
import net.cynerel.casino.Records;
import net.cynerel.casino.Tournament;
import net.jalnerel.casino.Casino;
import net.jalnerel.economy.Chips;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Life in a classic casino village placed at 0 0: hotel (31), pickpocket (21), bouncers (19), record board (32), raid (33), happy hour and tournament (34). */
class VillageLifeTest {
    @TempDir
    Path dir;
    private GameTestSupport game;

    @BeforeEach
    void start() {
        game = new GameTestSupport(dir);
        // Every test relies on this village at 0 0, recorded as 0_0.
        game.play("/place structure cynerel:casinollage_v2_classic 0 0");
    }

    @AfterEach
    void quit() {
        game.stop();
    }

    /**
     * Returns the first capture group of the first match as a long; it fails the test, printing
     * the text, if nothing matches.
     */
    private static long number(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), text);
        return Long.parseLong(m.group(1));
    }

    @Test
    void job31ARoomKeyRentsARoomUntilMorning() {
        assertTrue(game.play("/tp 4 65 39", "useon 4 65 40").contains("You need a room key."));
        // 23900 is 100 ticks before the next day, so the stay is short.
        String out = game.play("/time set 23900", "/give cynerel:room_key", "useon 4 65 40", "block 4 65 40");
        assertTrue(out.contains("The room is yours until morning.") && out.contains("open=true"), out);
        assertTrue(Hotel.sheltered(game.player()));
        // Morning ends the stay: no shelter, and the spent key opens nothing.
        game.play("tick 101");
        assertFalse(Hotel.sheltered(game.player()));
        assertTrue(game.play("useon 4 65 40").contains("You need a room key."));
    }

    @Test
    void job21APickpocketStealsAndCatchingOrKillingItPaysBackWithABonus() {
        game.play("/give jalnerel:chip_100 5", "/time set 13000");
        int id = game.summon("cynerel:pickpocket", "3 65 0");
        String out = game.play("tick 40");
        long stolen = number(out, "stole (\\d+) chips");
        // Between 25 and 75 of the player's 500 chips, that is 5 to 15 percent.
        assertTrue(stolen >= 25 && stolen <= 75, out);
        var thief = game.server().overworld().getEntity(id);
        // Only a sprinting player catches it.
        game.play("/tp " + thief.getX() + " 65 " + thief.getZ());
        assertFalse(game.play("interact " + id).contains("Caught!"));
        // The refund is the stolen amount plus 20 percent, rounded down by integer division: 50
        // stolen gives 60.
        assertEquals(stolen + stolen * 20 / 100, number(game.play("sprint interact " + id), "You get (\\d+) chips back"));
        game.play("/tp 0 65 0");
        id = game.summon("cynerel:pickpocket", "3 65 0");
        stolen = number(game.play("tick 40"), "stole (\\d+) chips");
        StringBuilder hits = new StringBuilder();
        // Attacks with 10-tick pauses, up to 20 times, until the catch message appears.
        for (int i = 0; i < 20 && !hits.toString().contains("Caught!"); i++) hits.append(game.play("attack " + id, "tick 10"));
        assertEquals(stolen + stolen * 20 / 100, number(hits.toString(), "You get (\\d+) chips back"));
    }

    @Test
    void job19BouncersThrowOutTheBannedAndTheVipGuardKeepsTheLounge() {
        String out = game.play("/tp 24 71 6", "tick 20");
        assertTrue(out.contains("The VIP lounge is for gold members and up."), out);
        // The guard must have moved the player below the lounge floor at y 71.
        assertTrue(game.player().getY() < 71, "sent down to the guard");
        // Loaded dice used inside the village get the player banned, and the tp then puts the
        // player near a bouncer.
        game.play("/give cynerel:loaded_dice", "/tp 24 65 8", "use", "/tp 22 65 14");
        assertTrue(game.play("tick 20").contains("The bouncer throws you out!"));
    }

    @Test
    void job32TheRecordBoardListsTheBestWins() {
        assertTrue(game.play("useon 27 65 20").contains("None yet."));
        game.play("/give jalnerel:chip_100 10", "/tp 16 65 4", "useon 16 65 2");
        // Spins with 60 ticks each, up to 200 times, until the first win is recorded.
        for (int i = 0; i < 200 && Records.get(game.server()).wins().isEmpty(); i++) game.play("click Spin", "tick 60");
        long won = Records.get(game.server()).wins().getFirst().amount();
        assertTrue(game.play("close", "useon 27 65 20").contains("1. Player: " + won + " chips at Slot Machine"));
    }

    @Test
    void job33ARaidAtNightPaysItsDefendersOrEmptiesTheSafes() {
        // In creative the raiders leave the player be: slain, it would wake up outside the village, unpaid.
        game.play("/gamemode creative", "/tp 24 65 24");
        StringBuilder nights = new StringBuilder();
        for (int day = 1; day < 150 && !nights.toString().contains("Raiders are attacking the casino!"); day++) {
            // Each day is set to 13000 ticks in, at night, then run for 401 ticks to give a raid
            // the chance to start.
            nights.append(game.play("/time set " + (day * 24000 + 13000), "tick 401"));
        }
        var level = game.server().overworld();
        // Kills each mob carrying the raider tag within 96 blocks, so the defence wins.
        for (var raider : level.getEntitiesOfClass(net.minecraft.world.entity.Mob.class, game.player().getBoundingBox().inflate(96),
                m -> m.getTags().contains(CasinoRaid.RAIDER_TAG))) game.play("/kill " + raider.getId());
        // The golems may have won already in the night's last ticks.
        assertTrue(nights.append(game.play("tick 20")).toString().contains("The casino is safe. Reward: 150 chips."), nights.toString());
        // Undefended (the golems gone too): when the time runs out the raiders empty the full safes.
        for (var golem : level.getEntitiesOfClass(net.cynerel.entity.ChipGolemEntity.class, game.player().getBoundingBox().inflate(96), g -> true)) {
            game.play("/kill " + golem.getId());
        }
        // Starts a raid directly, with no defenders left.
        CasinoRaid.start(level, CynerelSavedData.get(game.server()).village("0_0"));
        // The player waits far away until the raid's time limit, plus 40 ticks, has passed, so the
        // safe at 42 60 5 ends empty.
        assertTrue(game.play("/tp 200 65 200", "tick " + (CasinoRaid.TIME_LIMIT + 40), "block 42 60 5").contains("full=false"));
    }

    @Test
    void job34HappyHourAtNightAndTheBlackjackTournament() {
        StringBuilder night = new StringBuilder(game.play("/tp 24 65 24", "/time set 13000"));
        for (int i = 0; i < 20 && !night.toString().contains("Happy hour!"); i++) night.append(game.play("tick 500"));
        // At night in a village, happy hour raises payouts by a quarter.
        assertEquals(1.25, Casino.payoutMultiplier(game.player()), 1e-9);
        game.play("/tp 200 65 200");
        assertEquals(1.0, Casino.payoutMultiplier(game.player()), 1e-9, "only in villages");
        // Tournament day 6: a positive blackjack score wins the prize, a clover and the board.
        assertTrue(game.play("/give jalnerel:chip_100 10", "/tp 21 65 8", "/time set 144000", "tick 100", "useon 21 65 7")
                .contains("The casino tournament has begun!"));
        // Five blackjack hands, each dealt and then stood on.
        for (int i = 0; i < 5; i++) game.play("click Deal", "tick 40", "click Stand", "tick 60");
        CynerelPlayerData.Record record = CynerelPlayerData.of(game.player());
        // The player started with 1000 chips, so the score equals the chips won or lost since
        // then.
        assertEquals(Chips.value(game.player()) - 1000, record.tournamentScore, "the score is the net blackjack win");
        // Lifts a zero or negative score to exactly 1, so the player is sure to win.
        if (record.tournamentScore <= 0) Tournament.score(game.player(), 1 - record.tournamentScore);
        long score = record.tournamentScore;
        // 156000 is half a day after the tournament began, when the results are expected.
        String out = game.play("close", "/time set 156000", "tick 200", "inv");
        assertTrue(out.contains("Tournament results:") && out.contains("1. Player: " + score) && out.contains("Four-Leaf Clover"), out);
        assertEquals("Player", Records.get(game.server()).tournaments().getFirst().name());
    }

    @Test
    void recordsKeepTheFiveBiggestAndTheNewestTournaments() {
        game.play();
        Records r = Records.get(game.server());
        // Seven wins, including two of 5; only the five largest are kept, in descending order.
        for (long amount : new long[] {5, 50, 20, 10, 40, 30, 5}) r.win("P" + amount, "slots", amount, 0);
        assertEquals(java.util.List.of(50L, 40L, 30L, 20L, 10L), r.wins().stream().map(Records.Entry::amount).toList());
        r.tournament("A", 9, 1);
        r.tournament("B", 3, 2);
        // B, recorded second with the larger last argument, is listed first.
        assertEquals("B", r.tournaments().getFirst().name());
    }
}
