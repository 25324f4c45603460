package net.cynerel.casino;

/**
 * Single-zero roulette. Bet types follow RouletteScreen: 0 straight (0..36), 1 red, 2 black,
 * 3 even, 4 odd, 5 low (1..18), 6 high (19..36), 7 dozen (1..3), 8 column (1..3).
 */
public final class RouletteMath {
    /**
     * Indexed by the wheel number, so index 0 stays false.
     */
    private static final boolean[] RED = new boolean[37];

    static {
        for (int n : new int[] {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}) {
            RED[n] = true;
        }
    }

    private RouletteMath() {
    }

    /** Zero is green, so it is neither red nor black. */
    public static boolean isRed(int number) {
        return number > 0 && number <= 36 && RED[number];
    }

    /** The value comes from the client, so anything the table has no field for is refused. */
    public static boolean isValid(int type, int value) {
        return switch (type) {
            case 0 -> value >= 0 && value <= 36;
            case 1, 2, 3, 4, 5, 6 -> true;
            case 7, 8 -> value >= 1 && value <= 3;
            default -> false;
        };
    }

    /** The amount handed back, stake included, or 0 when the bet loses. */
    public static long payout(int type, int value, long stake, int number) {
        // Straight bets are settled before the zero check so that a straight on 0 can win. They
        // pay 35 to 1, returned with the stake as 36 times the stake.
        if (type == 0) {
            return number == value ? stake * 36 : 0;
        }
        // Zero takes every outside bet; only a straight bet on it wins.
        if (number <= 0 || number > 36) {
            return 0;
        }
        boolean won = switch (type) {
            case 1 -> isRed(number);
            case 2 -> !isRed(number);
            case 3 -> number % 2 == 0;
            case 4 -> number % 2 == 1;
            case 5 -> number <= 18;
            case 6 -> number >= 19;
            // Dozens: 1..12 is 1, 13..24 is 2, 25..36 is 3. For example, 13 gives 12 / 12 + 1 = 2.
            case 7 -> (number - 1) / 12 + 1 == value;
            // Columns: 1, 4, 7 and so on is column 1. For example, 34 gives 33 % 3 + 1 = 1.
            case 8 -> (number - 1) % 3 + 1 == value;
            default -> false;
        };
        // Dozens and columns pay 2 to 1, so 3 times the stake comes back; the even-money bets
        // return 2 times.
        return !won ? 0 : type >= 7 ? stake * 3 : stake * 2;
    }
}
