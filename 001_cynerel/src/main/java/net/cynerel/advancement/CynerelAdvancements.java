package net.cynerel.advancement;

import net.cynerel.Cynerel;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.casino.Vip;
import net.cynerel.entity.CynerelEntities;
import net.jalnerel.casino.CasinoSavedData;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Grants the mod's advancements when their events happen.
 */
public final class CynerelAdvancements {

    /**
     * Keys are resolved through Cynerel.id, so each value must match the advancement's file
     * name, not the constant's name; HIGH_ROLLER_VIP and HELLISH differ from theirs.
     */
    public static final String ROOT = "root";
    public static final String VILLAGE = "village";
    public static final String TRADE = "trade";
    public static final String DEALLIGER_DEALS = "dealliger_deals";
    public static final String CLOSING_TIME = "closing_time";
    public static final String BLACKJACK = "blackjack";
    public static final String STRAIGHT_UP = "straight_up";
    public static final String HOUSE_WINS = "house_wins";
    public static final String ROYAL_FLUSH = "royal_flush";
    public static final String HIGH_ROLLER_VIP = "vip_diamond";
    public static final String HEIST = "heist";
    public static final String DEFENDED = "defended";
    public static final String PHOTO_FINISH = "photo_finish";
    public static final String LOTTERY_JACKPOT = "lottery_jackpot";
    public static final String DEBT_FREE = "debt_free";
    public static final String BANNED = "banned";
    public static final String TOURNAMENT = "tournament";
    public static final String SHARK_BITE = "shark_bite";
    public static final String HELLISH = "hellish_casino";
    public static final String VEGAS = "vegas";
    public static final String GOLEM_BUILDER = "golem_builder";
    public static final String SCRATCH_WIN = "scratch_win";
    public static final String SNAKE_EYES = "snake_eyes";

    /**
     * Total wagered coins that unlocks {@link #HOUSE_WINS}.
     */
    public static final long HOUSE_WINS_WAGER = 500L;

    private CynerelAdvancements() {
    }

    /**
     * Grants {@code id} and the {@link #ROOT} advancement to the player, safe to call repeatedly.
     *
     * @param player the player to award
     * @param id     the advancement key
     */
    public static void grant(ServerPlayer player, String id) {
        // Lookups go through the server's loaded advancements, so an id with no matching
        // advancement is skipped rather than failing.
        MinecraftServer server = player.level().getServer();
        // Root is awarded first on every call so the tab appears even when the player earns a
        // later advancement before any root trigger.
        for (String key : new String[]{ROOT, id}) {
            AdvancementHolder holder = server.getAdvancements().get(Cynerel.id(key));
            if (holder != null) {
                // Every criterion is named "done"; an advancement whose criterion has another name
                // will never complete from here.
                player.getAdvancements().award(holder, "done");
            }
        }
    }

    /**
     * @return whether the player already holds the advancement
     */
    public static boolean has(ServerPlayer player, String id) {
        // An unknown id reads as not held, never as an error.
        AdvancementHolder holder = player.level().getServer().getAdvancements().get(Cynerel.id(id));
        return holder != null && player.getAdvancements().getOrStartProgress(holder).isDone();
    }

    /**
     * Checks the player's lifetime wager against {@link #HOUSE_WINS_WAGER} and their VIP tier.
     */
    public static void onPlayed(ServerPlayer player) {
        // The comparison is inclusive, so exactly 500 wagered coins is enough.
        if (CasinoSavedData.get(player.level().getServer()).stats(player.getUUID()).wagered >= HOUSE_WINS_WAGER) {
            grant(player, HOUSE_WINS);
        }
        // Only the diamond tier counts; lower tiers grant nothing here.
        if (Vip.tier(player) == Vip.Tier.DIAMOND) {
            grant(player, HIGH_ROLLER_VIP);
        }
    }

    /**
     * Grants {@link #CLOSING_TIME} when a player kills a dealliger.
     */
    public static void onDeath(LivingEntity victim, DamageSource source) {
        // Only a direct player kill counts, since the killer is read from the damage source's
        // entity; a kill with no attributed player grants nothing.
        if (victim.getType() == CynerelEntities.DEALLIGER
                && source.getEntity() instanceof ServerPlayer killer) {
            grant(killer, CLOSING_TIME);
        }
    }

    /**
     * Grants {@link #VILLAGE}, and {@link #VEGAS} or {@link #HELLISH} by style, to players inside a
     * casino village, every 40 ticks.
     */
    public static void tick(MinecraftServer server) {
        // Runs once every 40 ticks, roughly two seconds at 20 ticks per second, to keep the
        // per-player village lookup off most ticks.
        if (server.getTickCount() % 40 != 0) {
            return;
        }
        CynerelSavedData data = CynerelSavedData.get(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Villages are keyed by the dimension's id string plus block position, so the same
            // coordinates in another dimension do not match.
            CasinoVillage village = data.villageAt(
                    player.level().dimension().location().toString(), player.blockPosition());
            if (village == null) {
                continue;
            }
            grant(player, VILLAGE);
            // Style strings are matched exactly and case-sensitively; any other style earns only
            // VILLAGE.
            if ("vegas".equals(village.style)) {
                grant(player, VEGAS);
            }
            if ("hellish".equals(village.style)) {
                grant(player, HELLISH);
            }
        }
    }
}
