package net.cynerel.casino;

import net.cynerel.CynerelItems;
import net.jalnerel.casino.CasinoSavedData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

/** VIP levels: points (lifetime wagers plus bonus VIP points) unlock tiers with cashback
 *  and discounts. The perks only apply while the player carries a VIP card. */
public final class Vip {
    public enum Tier {
        NONE("none", 0, 0, 0),
        BRONZE("bronze", 1_000, 2, 0),
        SILVER("silver", 5_000, 5, 10),
        /**
         * GOLD grants the same perks as SILVER; only DIAMOND raises them further.
         */
        GOLD("gold", 20_000, 5, 10),
        DIAMOND("diamond", 100_000, 10, 20);

        public final String key;
        public final long points;
        /** Percent of net loss returned as chips. */
        public final int cashback;
        /** Discount percent. */
        public final int discount;

        Tier(String key, long points, int cashback, int discount) {
            this.key = key;
            this.points = points;
            this.cashback = cashback;
            this.discount = discount;
        }

        public Tier next() {
            Tier[] all = values();
            // DIAMOND's next tier is itself.
            return all[Math.min(ordinal() + 1, all.length - 1)];
        }
    }

    private Vip() {}

    /** Lifetime wagers plus bonus VIP points such as tournament prizes. */
    public static long points(ServerPlayer player) {
        return CasinoSavedData.get(player.level().getServer()).stats(player.getUUID()).wagered
                + CynerelPlayerData.of(player).vipPoints;
    }

    /**
     * Tiers are listed in ascending points, so the last tier reached wins. 6000 points gives
     * SILVER, and negative points give NONE.
     */
    public static Tier tierFor(long points) {
        Tier best = Tier.NONE;
        for (Tier tier : Tier.values()) {
            if (points >= tier.points) best = tier;
        }
        return best;
    }

    public static Tier tier(ServerPlayer player) { return tierFor(points(player)); }

    /** The tier the casino honours: without a {@code vip_card} the player gets no perks
     *  whatever their points. */
    public static Tier perks(ServerPlayer player) {
        // Points keep accruing without the card; only the perks are withheld.
        return hasCard(player) ? tier(player) : Tier.NONE;
    }

    /** True if a VIP card is anywhere in the player's inventory. */
    public static boolean hasCard(ServerPlayer player) {
        Inventory inv = player.getInventory();
        // Every inventory slot is scanned, armour and offhand included.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).is(CynerelItems.VIP_CARD)) return true;
        }
        return false;
    }
}
