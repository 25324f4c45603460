/*
 * Checks RouletteMath's wheel colours, which number each bet type accepts and what each bet pays
 * on a given result, with the stake included in every win.
 */
package net.cynerel.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Bet types: 0 straight, 1 red, 2 black, 3 even, 4 odd, 5 low, 6 high, 7 dozen, 8 column. */
class RouletteMathTest {
    @Test
    void colours() {
        assertTrue(RouletteMath.isRed(1) && RouletteMath.isRed(36) && RouletteMath.isRed(19));
        // Zero and numbers off the 0 to 36 wheel are not red.
        assertFalse(RouletteMath.isRed(2) || RouletteMath.isRed(0) || RouletteMath.isRed(37) || RouletteMath.isRed(-1));
    }

    @Test
    void betValidity() {
        // A colour bet ignores its number, so 99 is still valid.
        assertTrue(RouletteMath.isValid(0, 0) && RouletteMath.isValid(0, 36) && RouletteMath.isValid(1, 99));
        assertTrue(RouletteMath.isValid(7, 1) && RouletteMath.isValid(8, 3));
        assertFalse(RouletteMath.isValid(0, 37) || RouletteMath.isValid(0, -1));
        assertFalse(RouletteMath.isValid(7, 0) || RouletteMath.isValid(8, 4) || RouletteMath.isValid(9, 0) || RouletteMath.isValid(-1, 0));
    }

    @Test
    void payoutsIncludeTheStake() {
        // Arguments are bet type, chosen number, stake and result; a straight pays 36 times the
        // stake, so 10 gives 360.
        assertEquals(360, RouletteMath.payout(0, 17, 10, 17));
        assertEquals(360, RouletteMath.payout(0, 0, 10, 0));
        assertEquals(0, RouletteMath.payout(0, 17, 10, 18));
        assertEquals(20, RouletteMath.payout(1, 0, 10, 1));
        assertEquals(0, RouletteMath.payout(1, 0, 10, 2));
        assertEquals(20, RouletteMath.payout(2, 0, 10, 2));
        assertEquals(20, RouletteMath.payout(3, 0, 10, 2));
        assertEquals(20, RouletteMath.payout(4, 0, 10, 3));
        assertEquals(20, RouletteMath.payout(5, 0, 10, 18));
        assertEquals(0, RouletteMath.payout(5, 0, 10, 19));
        assertEquals(20, RouletteMath.payout(6, 0, 10, 19));
        // Dozen 2 covers 13 to 24 and pays three times the stake; 12 falls outside it.
        assertEquals(30, RouletteMath.payout(7, 2, 10, 13));
        assertEquals(0, RouletteMath.payout(7, 2, 10, 12));
        // 34 is in column 1 and 36 in column 3, so a column-1 bet loses on 36.
        assertEquals(30, RouletteMath.payout(8, 1, 10, 34));
        assertEquals(30, RouletteMath.payout(8, 3, 10, 36));
        assertEquals(0, RouletteMath.payout(8, 1, 10, 36));
    }

    @Test
    void zeroTakesEveryOutsideBet() {
        // Types 1 to 6 are the even-money bets, and a zero result pays none of them.
        for (int type = 1; type <= 6; type++) {
            assertEquals(0, RouletteMath.payout(type, 0, 10, 0), "type " + type);
        }
        assertEquals(0, RouletteMath.payout(7, 1, 10, 0));
        assertEquals(0, RouletteMath.payout(8, 1, 10, 0));
    }
}
