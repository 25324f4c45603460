package net.cynerel.casino.games;

/** Plinko payout math (12-row board). Pure math, no Minecraft dependencies. */
public final class PlinkoMath {

    public static final int ROWS = 12;

    // Payout multiplier (in tenths) per final slot.
    public static final int[] TENTHS = {
        100, 30, 15, 12, 11, 8, 5, 8, 11, 12, 15, 30, 100
    };

    private PlinkoMath() {}

    /** Slot index (0..rows) for a drop given which way each row bounced — a ball
     *  accumulates one step per right-bounce. */
    public static int slot(boolean[] rights) {
        int steps = 0;
        // Only the number of right bounces matters, not their order, which gives the binomial
        // spread.
        for (boolean r : rights) if (r) steps++;
        return steps;
    }

    /** Payout for {@code slot}; the middle slots return less than the bet. */
    public static long payout(int slot, long bet) {
        // Integer division rounds down; a bet of 3 in slot 4 pays 33/10, which is 3.
        return bet * TENTHS[Math.clamp(slot, 0, ROWS)] / 10;
    }

    /** Expected return (per unit bet) averaged over the binomial slot distribution. */
    public static double expectedReturn() {
        double ev = 0, ways = 1;
        for (int s = 0; s <= ROWS; s++) {
            ev += ways * TENTHS[s] / 10.0;
            // Steps C(12,s) to C(12,s+1); it starts at 1 and reaches 924 at the middle.
            ways = ways * (ROWS - s) / (s + 1);
        }
        return ev / Math.pow(2, ROWS);
    }
}
