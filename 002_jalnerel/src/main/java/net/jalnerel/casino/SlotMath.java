package net.jalnerel.casino;

import java.util.Random;

/**
 * Reel draws and the pay table. Symbols in the screen's order: 0 sweet berries, 1 melon, 2 bell,
 * 3 chip, 4 diamond, 5 lucky seven.
 */
public final class SlotMath {

	/** The seven is rarest, so it pays most and alone holds the jackpot. */
	public static final int[] DEFAULT_WEIGHTS = {24, 22, 20, 16, 12, 6};
	/** Stake multipliers for three of a kind, stake included. */
	public static final int[] DEFAULT_TRIPLE = {5, 8, 12, 25, 50, 100};
	/** Two of a kind; 0 pays nothing, so the common fruit pairs do not refund the stake. */
	public static final int[] DEFAULT_PAIR = {0, 0, 1, 2, 2, 5};

	private static final int SEVEN = 5;

	private SlotMath() {}

	/**
	 * Three independent reels. Each one lands on a symbol with chance weight / total, and a
	 * negative weight counts as 0. The default weights total 100, so a seven comes up 6 times in
	 * 100 on each reel.
	 */
	public static int[] spin(Random random, int[] weights) {
		int total = 0;
		for (int weight : weights) {
			total += Math.max(0, weight);
		}
		int[] reels = new int[3];
		for (int r = 0; r < reels.length; r++) {
			reels[r] = pick(random, weights, total);
		}
		return reels;
	}

	/** Falls back to the last symbol only if the weights sum to 0, which the config rules out. */
	private static int pick(Random random, int[] weights, int total) {
		if (total <= 0) {
			return weights.length - 1;
		}
		int roll = random.nextInt(total);
		for (int s = 0; s < weights.length; s++) {
			// Each weight is taken off in turn until the roll drops below 0. With the defaults a
			// roll of 30 passes berries (30 - 24 = 6) and stops on melon.
			roll -= Math.max(0, weights[s]);
			if (roll < 0) {
				return s;
			}
		}
		return weights.length - 1;
	}

	/** The factor on the stake: a triple beats a pair; no match pays 0. */
	public static int multiplier(int[] reels, int[] triple, int[] pair) {
		int a = reels[0];
		int b = reels[1];
		int c = reels[2];
		if (a == b && b == c) {
			return triple[a];
		}
		// When a matches either reel, a is the pair's symbol; otherwise only b == c is left.
		if (a == b || a == c) {
			return pair[a];
		}
		if (b == c) {
			return pair[b];
		}
		return 0;
	}

	public static boolean isJackpot(int[] reels) {
		return reels[0] == SEVEN && reels[1] == SEVEN && reels[2] == SEVEN;
	}
}
