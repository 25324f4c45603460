/*
 * Checks poker hand ranking, craps, wheel and plinko payouts, and the shared bet clamp in Casino,
 * using fixed cards, dice and indices so every expected number can be worked by hand.
 */
package net.cynerel.casino.games;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.cynerel.casino.games.PokerMath.Hand;
import net.jalnerel.casino.Casino;
import org.junit.jupiter.api.Test;

/** The pay tables of craps, wheel, poker and plinko, and the bet clamp every game charges through. */
class TableGamesRulesTest {
    @Test
    void pokerHandsRankFromBestDown() {
        // Cards: rank = card % 13 with the ace at 0, suit = card / 13.
        assertEquals(Hand.NOTHING, PokerMath.evaluate(List.of(9, 22, 1, 16, 30)), "a pair of tens");
        // Cards 10 and 23 are both jacks, the lowest pair that ranks.
        assertEquals(Hand.JACKS_OR_BETTER, PokerMath.evaluate(List.of(10, 23, 1, 16, 30)));
        assertEquals(Hand.TWO_PAIR, PokerMath.evaluate(List.of(1, 14, 2, 15, 30)));
        // Ranks 0 to 4 in mixed suits, so the ace also plays low.
        assertEquals(Hand.STRAIGHT, PokerMath.evaluate(List.of(0, 14, 2, 16, 30)), "ace low");
        assertEquals(Hand.STRAIGHT, PokerMath.evaluate(List.of(0, 22, 10, 11, 12)), "ace high");
        // All suit 0 but not in sequence, so only a flush.
        assertEquals(Hand.FLUSH, PokerMath.evaluate(List.of(0, 2, 4, 6, 8)));
        assertEquals(Hand.FULL_HOUSE, PokerMath.evaluate(List.of(1, 14, 27, 2, 15)));
        assertEquals(Hand.STRAIGHT_FLUSH, PokerMath.evaluate(List.of(4, 5, 6, 7, 8)));
        assertEquals(Hand.ROYAL_FLUSH, PokerMath.evaluate(List.of(0, 9, 10, 11, 12)));
    }

    @Test
    void crapsBetsAndPays() {
        // Arguments are bet type, number, stake and the two dice; a seven bet pays five times the
        // stake.
        assertEquals(50, CrapsMath.payout(CrapsMath.SEVEN, 0, 10, 3, 4));
        assertEquals(0, CrapsMath.payout(CrapsMath.UNDER, 0, 10, 3, 4), "seven is neither under nor over");
        assertEquals(20, CrapsMath.payout(CrapsMath.OVER, 0, 10, 6, 2));
        // An exact 2 needs double ones and pays 31 times the stake.
        assertEquals(310, CrapsMath.payout(CrapsMath.EXACT, 2, 10, 1, 1));
        assertEquals(0, CrapsMath.payout(CrapsMath.EXACT, 3, 10, 1, 1));
        assertTrue(CrapsMath.isValid(CrapsMath.EXACT, 12) && CrapsMath.isValid(CrapsMath.DOUBLES, 99));
        // TYPES itself is not an accepted bet type, nor is -1.
        assertFalse(CrapsMath.isValid(CrapsMath.EXACT, 13) || CrapsMath.isValid(CrapsMath.TYPES, 0) || CrapsMath.isValid(-1, 0));
    }

    @Test
    void wheelAndPlinkoPayouts() {
        // Segment 6 pays ten times the stake.
        assertEquals(100, WheelMath.payout(6, 10));
        assertEquals(0, WheelMath.payout(8, 10), "the free-spin segment pays nothing itself");
        assertEquals(0, WheelMath.payout(16, 10), "nor does the dice segment");
        assertEquals(20, WheelMath.payout(22, 10), "indices wrap onto the wheel");
        // Twelve alternating bounces, six of them true, land in slot 6, which pays back half the
        // stake.
        assertEquals(6, PlinkoMath.slot(new boolean[] {true, false, true, false, true, false, true, false, true, false, true, false}));
        assertEquals(5, PlinkoMath.payout(6, 10));
        assertEquals(100, PlinkoMath.payout(12, 10));
        assertEquals(3, PlinkoMath.payout(4, 3), "rounded down");
        assertTrue(PlinkoMath.expectedReturn() < 1 && WheelMath.expectedReturn() < 1, "the house keeps an edge");
    }

    @Test
    void betsAreClampedToTheTableLimits() {
        assertEquals(1, Casino.clampBet(0));
        assertEquals(37, Casino.clampBet(37));
        // Bets are held between 1 and 500.
        assertEquals(500, Casino.clampBet(9999));
    }
}
