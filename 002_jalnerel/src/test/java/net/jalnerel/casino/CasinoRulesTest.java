/*
 * Feeds CasinoConfig.validate out-of-range settings to check each clamp and fallback, then checks
 * SlotMath spins from a seeded Random, the jackpot rule, payouts from the default tables and
 * symbol frequencies.
 */
package net.jalnerel.casino;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

/** The config's validation and the slot machine's math. */
class CasinoRulesTest {
	@Test
	void validateClampsAndFallsBack() {
		CasinoConfig.Data d = new CasinoConfig.Data();
		// After validation, -1 rises to 0 and 200_000 is capped at 100_000, while the middle
		// values pass unchanged.
		int[] triple = {-1, 8, 12, 25, 50, 200_000};
		d.minBet = 700;
		d.maxBet = 50;
		d.slotWeights = new int[] {1, 2};
		d.slotTriple = triple;
		d.slotPair = null;
		// After validation, the NaN share falls back to 0.1, the negative seed becomes 0 and the
		// zero free-spin bet becomes 1.
		d.jackpotShare = Double.NaN;
		d.jackpotSeed = -3;
		d.freeSpinBet = 0;
		CasinoConfig.validate(d);
		assertEquals(700, d.minBet);
		assertEquals(700, d.maxBet, "maxBet never below minBet");
		assertArrayEquals(SlotMath.DEFAULT_WEIGHTS, d.slotWeights);
		assertArrayEquals(new int[] {0, 8, 12, 25, 50, 100_000}, d.slotTriple);
		assertEquals(-1, triple[0], "the input is copied");
		assertArrayEquals(SlotMath.DEFAULT_PAIR, d.slotPair);
		assertEquals(0.1, d.jackpotShare);
		assertEquals(0, d.jackpotSeed);
		assertEquals(1, d.freeSpinBet);

		d.minBet = -5;
		d.maxBet = 5_000_000;
		d.slotWeights = new int[6];
		d.jackpotShare = 3;
		CasinoConfig.validate(d);
		assertEquals(1, d.minBet);
		assertEquals(1_000_000, d.maxBet);
		assertArrayEquals(SlotMath.DEFAULT_WEIGHTS, d.slotWeights, "all-zero weights could pick nothing");
		assertEquals(1.0, d.jackpotShare);
	}

	@Test
	void slotSpinMultiplierAndJackpot() {
		Random random = new Random(7);
		// All the weight sits on index 5, and the -9 gives index 0 no chance, so every reel lands
		// on 5.
		int[] sevens = SlotMath.spin(random, new int[] {-9, 0, 0, 0, 0, 1});
		assertArrayEquals(new int[] {5, 5, 5}, sevens);
		assertTrue(SlotMath.isJackpot(sevens));
		int[] bells = SlotMath.spin(random, new int[] {0, 0, 4, 0, 0, 0});
		assertArrayEquals(new int[] {2, 2, 2}, bells);
		assertFalse(SlotMath.isJackpot(bells));
		assertFalse(SlotMath.isJackpot(new int[] {5, 5, 4}));
		int[] t = SlotMath.DEFAULT_TRIPLE, p = SlotMath.DEFAULT_PAIR;
		assertEquals(100, SlotMath.multiplier(sevens, t, p));
		// A pair counts even when its two symbols are not next to each other, and a pair of 0s
		// pays 0.
		assertEquals(5, SlotMath.multiplier(new int[] {5, 0, 5}, t, p));
		assertEquals(2, SlotMath.multiplier(new int[] {0, 3, 3}, t, p));
		assertEquals(1, SlotMath.multiplier(new int[] {2, 2, 4}, t, p));
		assertEquals(0, SlotMath.multiplier(new int[] {0, 0, 1}, t, p));
		assertEquals(0, SlotMath.multiplier(new int[] {0, 1, 2}, t, p));
		// Each symbol comes up about as often as its weight says.
		int[] seen = new int[6];
		// There are 30,000 symbols in all, so weight * 300 is the expected count when the default
		// weights total 100; 450 is the allowed deviation.
		for (int i = 0; i < 10_000; i++) for (int s : SlotMath.spin(random, SlotMath.DEFAULT_WEIGHTS)) seen[s]++;
		for (int s = 0; s < 6; s++) assertEquals(SlotMath.DEFAULT_WEIGHTS[s] * 300, seen[s], 450, "symbol " + s);
	}
}
