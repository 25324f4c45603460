/*
 * Plays the cynerel people in a live game: betlligers of each profession trading, the loan shark
 * and its debt collectors, the card shark's duels, and the chip golem. Each test starts its own
 * game in a fresh directory and stops it afterwards. Betlligers are summoned next to the player
 * and given a profession through a tag. Some tests also call Debts, BetlligerTrades and the
 * player's data directly to check their numbers without going through the screens.
 */
package net.cynerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.cynerel.casino.CynerelPlayerData;
import net.cynerel.casino.Debts;
import net.cynerel.casino.Vip;
import net.cynerel.entity.BetlligerTrades;
import net.cynerel.entity.ChipGolemEntity;
import net.jalnerel.casino.CasinoSavedData;
import net.jalnerel.economy.Chips;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 16-18 and 20: betlligers' trades, the loan shark, the card shark, the chip golem; and their rules. */
class PeopleTest {
    @TempDir
    Path dir;
    private GameTestSupport game;

    @BeforeEach
    void start() {
        game = new GameTestSupport(dir);
    }

    @AfterEach
    void quit() {
        game.stop();
    }

    /** Summons a betlliger beside the player and sets its profession tag as the code reads it; its id. */
    private int betlliger(int profession) {
        // Summons at 2 65 2, tags the profession and runs one tick, then returns the summon's id.
        int id = game.summon("cynerel:betlliger", "2 65 2");
        game.play("/tag " + id + " add cynerel_profession:" + profession, "tick");
        return id;
    }

    @Test
    void everyTradingProfessionTradesAndUnlocksTiers() {
        // Professions 0-6 and 8 trade; the bookmaker (7) runs the slime race instead.
        String[] first = {"-> 1 Slot Machine", "1 Chip (100) -> 10 Chip (10)", " Chip (", "-> 1 Chip (100) (used 0/1)",
            "-> 1 Pardon Letter", "-> 1 Fortune Card", "-> 1 Lucky Shot", "", "-> 1 VIP Card"};
        game.play("/give jalnerel:chip_100 64", "/give jalnerel:chip_10 64", "/give minecraft:paper 4");
        for (int p = 0; p < first.length; p++) {
            if (p != 7) {
                String out = game.play("interact " + betlliger(p), "screen", "trade 0", "close");
                // Each trading profession's first offer must trade once in a single visit.
                assertTrue(out.contains("offer 0: ") && out.contains(first[p]) && out.contains("Traded offer 0"), out);
                // Only the dealer, profession 0, must also grant [Buy-In].
                assertTrue(p > 0 || out.contains("[Buy-In]"), out);
            }
        }
        // A second dealer sale brings 10 xp: tier 2 adds scratch cards.
        int dealer = betlliger(0);
        // Offer 0 is bought twice, and reopening the screen shows level 2 with the offer used 2 of
        // 2.
        String out = game.play("interact " + dealer, "trade 0", "trade 0", "close", "interact " + dealer, "screen");
        assertTrue(out.contains("(trader level 2)") && out.contains("-> 3 Scratch Card") && out.contains("(used 2/2) out of stock"), out);
    }

    @Test
    void loanSharkLendsCollectorsHuntTheOverdueAndLeaveOnRepayment() {
        int shark = betlliger(3);
        // The paper pays for the loan in offer 0.
        String out = game.play("/give minecraft:paper", "interact " + shark, "trade 0", "close");
        var debt = CynerelPlayerData.of(game.player());
        // Borrowing 100 leaves 120 owed, and the loan is due TERM ticks after it was taken.
        assertTrue(out.contains("You borrowed 100 chips. You owe 120 chips."), out);
        assertEquals(100, Chips.value(game.player()));
        assertEquals(game.player().level().getGameTime() + Debts.TERM, debt.debtDue);
        // Past the due time, at night, 800 more ticks bring two collectors after the player.
        out = game.play("tick " + Debts.TERM, "/time set night", "tick 800", "entities");
        assertEquals(2, out.split("cynerel:debt_collector").length - 1, out);
        assertTrue(game.player().getHealth() < 20 || out.contains("slain by Debt Collector"), out);
        // 12 chips of 10 repay the 120, which grants [Debt Free] and sends the collectors away.
        out = game.play("/give jalnerel:chip_10 12", "interact " + shark, "screen", "trade 0", "close", "entities");
        assertTrue(out.contains("12 Chip (10) -> 1 Repaid Note") && out.contains("[Debt Free]") && !out.contains("debt_collector"), out);
        assertEquals(0, debt.debt);
    }

    @Test
    void cardSharkComesToTheRichDuelsThreeHandsAndLeaves() {
        game.play("/give jalnerel:chip_100 3");
        // Waits in steps of 2400 ticks, up to 100 steps, for the shark to arrive; the empty body
        // is intended, since the loop condition does the work.
        for (int i = 0; i < 100 && !game.play("tick 2400").contains("A card shark has come to town."); i++) {
        }
        // The first betlliger within 64 blocks is taken as the shark.
        var shark = game.player().serverLevel().getEntitiesOfClass(net.cynerel.entity.BetlligerEntity.class,
            game.player().getBoundingBox().inflate(64)).getFirst();
        // The player is moved one block from the shark and plays three Deal and Stand hands.
        String out = game.play("/tp " + shark.getX() + " 65 " + (shark.getZ() + 1), "interact " + shark.getId(),
            "click Deal", "click Stand", "click Deal", "click Stand", "click Deal", "click Stand");
        assertTrue(out.contains("Blackjack duel: best of 3 hands.") && out.matches("(?s).*(card shark beat you|You beat the card shark).*"), out);
        assertTrue(shark.isRemoved());
    }

    @Test
    void aDuelWhoseSharkIsGoneStartsAfreshWithTheNextShark() {
        // Both are profession 9. One hand is played with the first shark before it is killed.
        int gone = betlliger(9), next = betlliger(9);
        game.play("/give jalnerel:chip_100 5", "interact " + gone, "click Deal", "click Stand", "/kill " + gone, "tick 20");
        String out = game.play("interact " + next, "click Deal", "click Stand", "click Deal", "click Stand", "entities");
        // Two hands with the next shark do not end the duel, so the first shark's hand did not
        // carry over.
        assertFalse(out.matches("(?s).*(card shark beat you|You beat the card shark).*"), out);
        out = game.play("click Deal", "click Stand", "entities");
        // The third hand ends the duel, and no betlligers remain.
        assertTrue(out.matches("(?s).*(card shark beat you|You beat the card shark).*") && !out.contains("cynerel:betlliger"), out);
    }

    @Test
    void chipGolemBuiltByThePlayerFollowsDefendsAndDropsChips() {
        String out = game.play("/give cynerel:chip_block 6", "/give minecraft:carved_pumpkin", "useon 3 64 3", "useon 2 64 3", "useon 4 64 3",
            "useon 2 65 3", "useon 4 65 3", "useon 3 65 3", "break 2 65 3", "break 4 65 3", "select 1", "useon 3 66 3");
        // Finishing the golem with the pumpkin grants the advancement.
        assertTrue(out.contains("[Chip Off the Old Block]"), out);
        ChipGolemEntity golem = game.player().serverLevel().getEntitiesOfClass(ChipGolemEntity.class, game.player().getBoundingBox().inflate(8)).getFirst();
        assertEquals(game.player().getUUID(), golem.owner());
        // Moving 30 blocks away must draw the golem to within 10 blocks.
        game.play("/tp 30 65 0", "tick 200");
        assertTrue(golem.distanceTo(game.player()) < 10, golem.toString());
        var vindicator = (LivingEntity) game.player().level().getEntity(game.summon("minecraft:vindicator", "34 65 0"));
        game.play("tick 200");
        // A vindicator 4 blocks from the player must be killed by the golem.
        assertTrue(!vindicator.isAlive() && vindicator.getLastHurtByMob() == golem);
        game.play("/kill " + golem.getId());
        // Adds up each dropped stack's chip value times its count within 2 blocks of the golem;
        // the total must be 10 to 30.
        long dropped = game.player().serverLevel().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox().inflate(2)).stream()
            .mapToLong(e -> Chips.valueOf(e.getItem()) * e.getItem().getCount()).sum();
        assertTrue(dropped >= 10 && dropped <= 30, "" + dropped);
    }

    @Test
    void tiersFollowXpAndPricesFollowVipTierAndReputation() {
        // Level 2 starts at exactly 10 xp.
        assertEquals(1, BetlligerTrades.level(9));
        assertEquals(2, BetlligerTrades.level(10));
        int dealer = betlliger(0);
        var data = CynerelPlayerData.of(game.player());
        // Wagered is set to Silver's points, so the VIP card reads Silver.
        CasinoSavedData.get(game.server()).stats(game.player().getUUID()).wagered = Vip.Tier.SILVER.points;
        // The roulette table costs 25 chips of ten: silver takes 10% off with a VIP card only,
        // bad reputation adds 20% on top, good reputation takes another 10% off.
        String[] prices = {"25", "23", "27", "20"};
        int[] reputation = {0, 0, -31, 51};
        for (int i = 0; i < prices.length; i++) {
            data.reputation = reputation[i];
            // The card given at step 1 stays in the inventory, so steps 2 and 3 also carry the
            // Silver discount along with their reputation.
            String out = game.play(i == 1 ? "/give cynerel:vip_card" : "tick", "interact " + dealer, "screen", "close");
            assertTrue(out.contains("offer 1: " + prices[i] + " Chip (10) -> 1 Roulette Table"), out);
        }
    }

    @Test
    void debtIsDueAfterItsTermAndRepaymentClearsIt() {
        game.play("tick");
        var player = game.player();
        var data = CynerelPlayerData.of(player);
        // Lending 7 gives 8 owed, a whole number of chips.
        assertEquals(8, Debts.owed(7));
        assertTrue(Debts.lend(player, 500));
        // A second loan is refused while one is open, and the 600 owed is 500's debt alone.
        assertFalse(Debts.lend(player, 100));
        assertEquals(600, data.debt);
        game.play("tick " + Debts.TERM);
        // At exactly TERM ticks the debt is not yet overdue; it becomes overdue one tick later.
        assertFalse(Debts.overdue(player));
        game.play("tick");
        assertTrue(Debts.overdue(player));
        Debts.paid(player);
        assertEquals(0, data.debt);
        // Repaying clears the debt and adds 5 reputation.
        assertEquals(5, data.reputation);
        assertFalse(Debts.overdue(player));
    }

    @Test
    void golemNeedsBothArmsAndOwnsOnlyToAPlayerNearby() {
        String[] body = {"/setblock 0 65 5 cynerel:chip_block", "/setblock 0 66 5 cynerel:chip_block", "/setblock 0 66 4 cynerel:chip_block"};
        game.play(body);
        // A jack o'lantern on a body with only one arm leaves the chip blocks in place, so no
        // golem forms.
        assertTrue(game.play("/setblock 0 67 5 minecraft:jack_o_lantern", "block 0 66 5").contains("cynerel:chip_block"));
        // The second arm (along z) completes the shape.
        game.play("/setblock 0 66 6 cynerel:chip_block", "/tp 0 65 20");
        game.play(body);
        game.play("/setblock 0 66 6 cynerel:chip_block", "/setblock 0 67 5 minecraft:carved_pumpkin");
        var golems = game.player().serverLevel().getEntitiesOfClass(ChipGolemEntity.class, game.player().getBoundingBox().inflate(30));
        assertEquals(2, golems.size());
        // Of the two golems, exactly one has no owner.
        assertEquals(1, golems.stream().filter(g -> g.owner() == null).count());
    }
}
