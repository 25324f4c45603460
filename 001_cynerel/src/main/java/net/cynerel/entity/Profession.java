package net.cynerel.entity;

/**
 * The profession of a Betlliger, which decides its texture and whether it trades.
 */
public enum Profession {
    DEALER("dealer", true),
    BANKER("banker", true),
    MERCHANT("merchant", true),
    LOAN_SHARK("loan_shark", true),
    BOUNCER("bouncer", true),
    FORTUNE_TELLER("fortune_teller", true),
    BARTENDER("bartender", true),
    BOOKMAKER("bookmaker", false),
    RECEPTIONIST("receptionist", true),
    CARD_SHARK("card_shark", false);

    public final String key;
    /** Whether this profession offers trades. */
    public final boolean trades;

    Profession(String key, boolean trades) {
        this.key = key;
        this.trades = trades;
    }

    /**
     * The id is the ordinal, so reordering or inserting constants changes what stored ids mean.
     */
    public int id() {
        return ordinal();
    }

    public String texture() {
        return "betlliger_" + key;
    }

    public static Profession byId(int id) {
        Profession[] all = values();
        // Out-of-range ids are clamped rather than rejected: a negative id gives DEALER, and one
        // past the end gives CARD_SHARK.
        return all[Math.clamp(id, 0, all.length - 1)];
    }
}
