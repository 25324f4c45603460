package net.jalnerel.economy;

/** Splitting a chip value into denominations, kept apart from Chips so it needs no items. */
public final class ChipMath {

	/** Largest first, so the greedy split uses the fewest chips; Chips.item maps each to its item. */
	public static final int[] VALUES = {100, 10, 1};

	private ChipMath() {}

	/** Counts per VALUES index; nothing to give for a value of 0 or less, so all zeros. */
	public static int[] breakdown(long value) {
		int[] counts = new int[VALUES.length];
		long left = Math.max(0, value);
		for (int i = 0; i < VALUES.length; i++) {
			// Clamped so a huge value cannot wrap the int count negative.
			counts[i] = (int) Math.min(Integer.MAX_VALUE, left / VALUES[i]);
			// What the larger chips paid is taken off, so the smaller ones cover the rest: 257
			// gives 2, 5 and 7.
			left -= (long) counts[i] * VALUES[i];
		}
		return counts;
	}
}
