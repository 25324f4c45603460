/*
 * Plays each cynerel item in a real game session. Every test gets a fresh temporary directory and
 * its own GameTestSupport, which starts the game on first use and is stopped, saving, after each
 * test. Roulette checks go through spin, which fixes the next number via the player's prediction
 * field, plays the table screen and returns the change in the chip balance. Expected amounts are
 * therefore net of the 100 chip stake.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import net.cynerel.casino.Bans;
import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Vip;
import net.cynerel.item.ChipWalletItem;
import net.jalnerel.economy.Chips;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 23-26: every item played in the game, and the wallet and talisman rules. */
class ItemsPlayTest {
    /**
     * JUnit gives each test a new directory, and the game saves into it; the wallet test restarts
     * the game in the same directory to read back what was saved.
     */
    @TempDir
    Path dir;
    private GameTestSupport game;

    @BeforeEach
    void start() {
        game = new GameTestSupport(dir);
    }

    @AfterEach
    void quit() {
        // Stops and saves only if the test actually started the game.
        game.stop();
    }

    /** The ids the lines' output gives: "(id n)" of summons, or the ids of `entities` listing the type. */
    private static int[] ids(String out, String pattern) {
        // The pattern's first group must capture the id's digits; every match is parsed in order
        // of appearance.
        return Pattern.compile(pattern).matcher(out).results().mapToInt(m -> Integer.parseInt(m.group(1))).toArray();
    }

    private LivingEntity mob(int id) {
        return (LivingEntity) game.player().level().getEntity(id);
    }

    /** Bets 100 on `bet` at the roulette table with the number fixed to `number`; the balance change. */
    private long spin(int number, String bet) {
        long before = game.chips();
        // The prediction is set before the table is placed and spun, so the spin lands on number.
        // A plain red win returns +100 and a red loss returns -100.
        CynerelPlayerData.of(game.player()).prediction = number;
        game.play("/setblock 2 65 0 cynerel:roulette_table", "useon 2 65 0", "click 51", "click " + bet, "click Spin", "close");
        return game.chips() - before;
    }

    @Test
    void loadedDiceAlwaysShowSixPlainDiceRoll() {
        // Three loaded dice and one plain die are thrown; tick 60 gives the four thrown dice time
        // to come to rest before they are read.
        game.play("/give cynerel:loaded_dice 3", "/give jalnerel:dice", "use", "use", "tick 11", "use", "tick 11", "use",
                "select 1", "use", "tick 60");
        String seen = "";
        for (int id : ids(game.play("entities"), "(\\d+) jalnerel:thrown_dice")) {
            // Keeps only the digit after "The die shows". The faces are joined in the order the
            // entities listing gives them, and the check expects the loaded dice first.
            seen += game.play("interact " + id).replaceAll("(?s).*The die shows (\\d).*", "$1").strip();
        }
        assertTrue(seen.matches("666[1-6]"), seen);
    }

    @Test
    void freeSpinTicketAddsASpinThatWearsNoRabbitFoot() {
        String out = game.play("/give jalnerel:free_spin_ticket", "/give cynerel:lucky_rabbit_foot", "use", "offhand 1",
                "/setblock 2 65 0 cynerel:slot_machine", "useon 2 65 0", "screen", "click Free spin (1)", "tick 45",
                "screen");
        // Before the spin the button offers one free spin, and afterwards none.
        assertTrue(out.contains("One more free spin") && out.contains("button 7: Free spin (1)"), out);
        assertTrue(out.matches("(?s).*(You won|You lost|Push:|JACKPOT).*") && out.contains("button 7: Free spin (0)"),
                out);
        // The rabbit foot in the offhand takes no wear from a free spin.
        assertEquals(0, game.player().getOffhandItem().getDamageValue());
    }

    @Test
    void walletDepositsPaysForAGameAndKeepsItsChips() {
        // The chips total 3×100 + 5×10 + 7×1 = 357, and using the wallet in slot 3 takes all of
        // them in.
        game.play("/give jalnerel:chip_100 3", "/give jalnerel:chip_10 5", "/give jalnerel:chip_1 7", "/give cynerel:chip_wallet",
                "select 3", "use");
        assertEquals(0, Chips.loose(game.player()));
        assertEquals(357, game.chips());
        // The losing bet is paid from the wallet, and no loose change comes back into the
        // inventory.
        assertEquals(-100, spin(2, "Red"));
        assertEquals(0, Chips.loose(game.player()));
        game.stop();
        // The game restarts in the same directory, and sneak-using the wallet pays it out. The
        // result, 2×100, 5×10 and 7×1, shows the lost 100 was taken from a hundred chip.
        String inv = GameTestSupport.play(dir, "select 3", "sneak use", "inv");
        assertTrue(inv.contains("2 Chip (100)") && inv.contains("5 Chip (10)") && inv.contains("7 Chip (1)"), inv);
    }

    @Test
    void walletCapIsKeptAndOverflowFillsTheNextWallet() {
        // 105 chips of 100 are 10500. The first wallet stops at 10000, and 500 stay loose.
        game.play("/give jalnerel:chip_100 105", "/give cynerel:chip_wallet", "/give cynerel:chip_wallet", "select 2", "use", "use");
        var inv = game.player().getInventory();
        assertEquals(10000, ChipWalletItem.chips(inv.getItem(2)));
        assertEquals(500, Chips.loose(game.player()));
        // The second wallet is filled on a tick, without being used.
        game.play("tick 20");
        assertEquals(500, ChipWalletItem.chips(inv.getItem(3)));
        assertEquals(0, Chips.loose(game.player()));
        // take returns what it could take, which here is every chip held in both wallets.
        assertEquals(10500, ChipWalletItem.take(game.player(), 20000));
        assertEquals(0, game.chips());
    }

    @Test
    void fortuneCardGivesLuckAndABetterPayout() {
        String out = game.play("/give jalnerel:chip_100 10", "/give cynerel:fortune_card", "select 1", "use", "inv");
        assertTrue(out.contains("luck is on your side") && out.contains("effect Luck 1 (6000 ticks)"), out);
        // A red win returns +110 instead of the plain +100.
        assertEquals(110, spin(1, "Red"));
    }

    @Test
    void prophecyCardForetellsTheNextNumber() {
        String out = game.play("/give jalnerel:chip_100 10", "/give cynerel:prophecy_card", "select 1", "use");
        assertTrue(out.matches("(?s).*the next roulette number is (red|black|green)\\..*"), out);
        int number = CynerelPlayerData.of(game.player()).prediction;
        // A straight bet returns 36 times the stake, 3600, which is +3500 net. Afterwards the
        // prediction goes back to -1, so one card covers one spin.
        assertEquals(3500, spin(number, String.valueOf(number)));
        assertEquals(-1, CynerelPlayerData.of(game.player()).prediction);
    }

    @Test
    void vipCardTellsTierPointsAndNextTierAndBringsCashback() {
        String out = game.play("/give cynerel:vip_card", "use");
        assertTrue(out.contains("VIP tier: None, 0 points") && out.contains("Next tier: Bronze at 1000 points"), out);
        // Diamond gives back 10 percent of a loss: 100 on red, and 0 comes.
        game.play("/give jalnerel:chip_100 10");
        CynerelPlayerData.of(game.player()).vipPoints = Vip.Tier.DIAMOND.points;
        // Zero loses a red bet; Diamond's 10 back turns -100 into -90.
        assertEquals(-90, spin(0, "Red"));
    }

    @Test
    void pardonLetterLiftsABanOnlyWhenBanned() {
        String out = game.play("/give cynerel:pardon_letter", "use", "inv");
        // While the player is not banned, the letter is kept in slot 0.
        assertTrue(out.contains("You are not banned.") && out.contains("0: 1 Pardon Letter"), out);
        Bans.ban(game.player(), 1, "attack");
        out = game.play("use", "inv");
        // When a ban is lifted, the letter is used up.
        assertTrue(out.contains("Your ban is lifted") && !out.contains("Pardon Letter"), out);
        assertFalse(Bans.isBanned(game.player()));
    }

    @Test
    void cocktailsGiveTheirEffectsAndABottle() {
        String out = game.play("/give cynerel:lucky_shot", "/give cynerel:double_down", "/give cynerel:all_on_red",
                "/give cynerel:jackpot_fizz", "/give cynerel:golden_hat", "use", "select 1", "use", "select 2", "use",
                "select 3", "use", "select 4", "use", "inv");
        // Each of the five drinks leaves one glass bottle.
        assertEquals(5, out.split("Glass Bottle").length - 1, out);
        for (String e : new String[] {"Luck 1 (2400", "Strength 1 (1200", "Nausea 1 (200", "Haste 1 (2400", "Absorption 2 (2400"}) {
            assertTrue(out.contains("effect " + e), out);
        }
        // The fifth drink's effect is random, so either of these two counts.
        assertTrue(out.contains("effect Regeneration 2") || out.contains("effect Poison 1"), out);
    }

    @Test
    void canePushesEverythingAroundAwayAndHitsHarder() {
        int[] id = ids(game.play("/summon cynerel:betlliger 2.5 65 0.5", "/summon cynerel:betlliger 0.5 65 -1.5",
                "/summon cynerel:betlliger 10.5 65 0.5", "/give cynerel:dealliger_cane", "use", "tick 5"), "\\(id (\\d+)\\)");
        var player = game.player();
        // The two betlligers within reach are thrown more than 4 blocks away.
        assertTrue(player.distanceTo(mob(id[0])) > 4 && player.distanceTo(mob(id[1])) > 4);
        // Its own stroll may move it a little in 5 ticks; a push would throw it blocks away.
        assertEquals(10.5, mob(id[2]).getX(), 1.0);
        // A second use straight away is passed on instead of pushing again.
        assertTrue(game.play("use").contains("Used: PASS"));
        game.play("attack " + id[0]);
        // One hit takes the betlliger from 20 down to 14 health.
        assertEquals(14, mob(id[0]).getHealth());
    }

    @Test
    void thrownPlayingCardHurtsWhatItHits() {
        int[] id = ids(game.play("/summon cynerel:betlliger 0.5 65 4.5", "/give cynerel:playing_cards 5", "use", "tick 10"), "\\(id (\\d+)\\)");
        assertTrue(mob(id[0]).getHealth() < 20);
        // The hit needs only one throw, so one card of five is used.
        assertEquals(4, game.player().getMainHandItem().getCount());
    }

    @Test
    void talismansAndTopHatRaiseWinningPayouts() {
        game.play("/give cynerel:four_leaf_clover", "/give cynerel:lucky_rabbit_foot", "/give cynerel:cursed_cat_paw",
                "/give cynerel:top_hat", "/give jalnerel:chip_100 20", "offhand 0");
        // With the clover a red win returns +105, and with the rabbit foot +108.
        assertEquals(105, spin(1, "Red"));
        game.play("offhand 1");
        assertEquals(108, spin(1, "Red"));
        // A loss is still a full -100; talismans only raise winnings.
        assertEquals(0, spin(1, "Black") + 100);
        // Each of the two spins wore the foot by 1, whether it won or lost.
        assertEquals(2, game.player().getOffhandItem().getDamageValue());
        game.player().getOffhandItem().setDamageValue(49);
        // A losing spin still wears the foot, and that last point breaks it.
        spin(2, "Red");
        assertTrue(game.player().getOffhandItem().isEmpty());
        game.play("offhand 2");
        for (int i = 0; i < 30; i++) {
            long won = spin(1, "Red");
            // With the cat paw, each red win returns either +70 or +300, never the plain +100.
            assertTrue(won == 70 || won == 300, "paw " + won);
        }
        game.play("wear 3", "offhand 1");
        assertEquals(107, spin(1, "Red"));
    }
}
