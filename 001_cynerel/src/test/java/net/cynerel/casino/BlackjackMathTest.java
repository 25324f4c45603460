/*
 * Checks BlackjackMath's card arithmetic on fixed hands: totals with soft aces, natural detection,
 * the dealer's hit rule, the four outcomes, stake-inclusive payouts and the contents of a
 * multi-deck shoe. Adding 13 or 26 to a card keeps its rank in another suit.
 */
package net.cynerel.casino;

import static net.cynerel.casino.BlackjackMath.Outcome.BLACKJACK;
import static net.cynerel.casino.BlackjackMath.Outcome.LOSE;
import static net.cynerel.casino.BlackjackMath.Outcome.PUSH;
import static net.cynerel.casino.BlackjackMath.Outcome.WIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** Cards: rank = card % 13 (0 ace, 9 ten, 12 king); 13 is the ace of the next suit. */
class BlackjackMathTest {
    private static final int ACE = 0, TWO = 1, FIVE = 4, SIX = 5, SEVEN = 6, NINE = 8, TEN = 9, QUEEN = 11, KING = 12;

    @Test
    void totalsCountOneAceElevenOnlyWhenItDoesNotBust() {
        assertEquals(21, BlackjackMath.total(List.of(ACE, KING)));
        // Two aces total 12, because only the first can count as 11 and the second must count 1.
        assertEquals(12, BlackjackMath.total(List.of(ACE, 13)));
        assertEquals(21, BlackjackMath.total(List.of(ACE, ACE, NINE)));
        // Counting the ace as 11 would give 26, so it drops to 1: 1 + 5 + 10 = 16.
        assertEquals(16, BlackjackMath.total(List.of(ACE, FIVE, KING)));
        // A bust is reported as its full total, 10 + 10 + 2 = 22, not clamped.
        assertEquals(22, BlackjackMath.total(List.of(KING, QUEEN, TWO)));
        // Cards 22 and 26 are a ten and an ace of other suits, so suit does not matter for a
        // natural.
        assertTrue(BlackjackMath.isBlackjack(List.of(TEN + 13, ACE + 26)));
        assertFalse(BlackjackMath.isBlackjack(List.of(SEVEN, SEVEN, SEVEN)));
        assertTrue(BlackjackMath.dealerHits(List.of(TEN, SIX)));
        // Ace and six is a soft 17, on which the dealer stands, while the hard 16 above still
        // hits.
        assertFalse(BlackjackMath.dealerHits(List.of(ACE, SIX)));
    }

    @Test
    void outcomes() {
        List<Integer> natural = List.of(ACE, KING), threeCard21 = List.of(SEVEN, SEVEN, SEVEN), bust = List.of(KING, QUEEN, TWO);
        // The first argument is the player's hand, so a player who busts loses even when the
        // dealer busts too.
        assertEquals(LOSE, BlackjackMath.outcome(bust, bust));
        assertEquals(PUSH, BlackjackMath.outcome(natural, List.of(ACE + 13, QUEEN)));
        assertEquals(BLACKJACK, BlackjackMath.outcome(natural, threeCard21));
        assertEquals(LOSE, BlackjackMath.outcome(threeCard21, natural));
        assertEquals(WIN, BlackjackMath.outcome(List.of(TWO, TWO), bust));
        assertEquals(WIN, BlackjackMath.outcome(List.of(TEN, NINE), List.of(TEN, SEVEN + 13)));
        assertEquals(PUSH, BlackjackMath.outcome(List.of(TEN, SEVEN), List.of(KING, SEVEN)));
        assertEquals(LOSE, BlackjackMath.outcome(List.of(TEN, SIX), List.of(TEN, SEVEN)));
    }

    @Test
    void payoutsIncludeTheStake() {
        // The ratio is passed as numerator and denominator: 10 + 10 * 3 / 2 = 25, and at 6 to 5,
        // 10 + 12 = 22.
        assertEquals(25, BlackjackMath.payout(BLACKJACK, 10, 3, 2));
        assertEquals(22, BlackjackMath.payout(BLACKJACK, 10, 6, 5));
        assertEquals(20, BlackjackMath.payout(WIN, 10, 3, 2));
        assertEquals(10, BlackjackMath.payout(PUSH, 10, 3, 2));
        assertEquals(0, BlackjackMath.payout(LOSE, 10, 3, 2));
    }

    @Test
    void shoeHoldsEveryCardOncePerDeck() {
        // A seeded Random makes the shuffle repeatable; two decks must give 104 cards.
        List<Integer> shoe = List.copyOf(BlackjackMath.shoe(2, new Random(1)));
        assertEquals(104, shoe.size());
        for (int card = 0; card < 52; card++) {
            int c = card;
            assertEquals(2, shoe.stream().filter(x -> x == c).count());
        }
    }
}
