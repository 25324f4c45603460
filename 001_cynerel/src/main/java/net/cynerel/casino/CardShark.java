package net.cynerel.casino;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.entity.BetlligerEntity;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.Profession;
import net.jalnerel.CoreUtil;
import net.jalnerel.casino.Casino;
import net.jalnerel.economy.Chips;
import net.jalnerel.network.CasinoOpenPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Card shark — a betlliger that comes to rich players in the overworld and
 * challenges them to a few hands of blackjack. Beating him grants an
 * advancement; either way he vanishes once the duel is over.
 */
public final class CardShark {

    /** Blackjack hands played in a duel. */
    public static final int HANDS = 3;

    /** How many chips a player needs before a shark may come looking. */
    public static final long RICH = 300L;

    /** How long he stands around before losing interest. */
    public static final int STAY_TICKS = 20 * 60 * 5;

    /** How often we consider bringing him round. */
    private static final int CHECK_TICKS = 20 * 60 * 2;

    /**
     * Tracks one player's running duel: the shark's entity id, hands played, and chips won or lost
     * across those hands.
     */
    private static final class Duel {
        final int shark;
        int hands;
        long net;

        Duel(int shark) { this.shark = shark; }
    }

    /**
     * Plain HashMap with no locking, so it must only be touched from the server thread.
     */
    private static final Map<UUID, Duel> DUELS = new HashMap<>();

    private CardShark() {
    }

    public static void register() {
        // Only blackjack hands count toward a duel; other games leave it untouched.
        Casino.PLAYED.register((player, game, bet, payout, jackpot) -> {
            if (!"blackjack".equals(game)) return;
            Duel duel = DUELS.get(player.getUUID());
            if (duel == null) return;

            duel.hands++;
            // Net is payout minus bet summed over hands, e.g. bets of 50 paying 100, 0 and 50 give
            // +50 - 50 + 0 = 0, which counts as the shark winning.
            duel.net += payout - bet;
            // The duel resolves only after exactly HANDS blackjack hands.
            if (duel.hands < HANDS) return;

            DUELS.remove(player.getUUID());
            player.sendSystemMessage(CoreUtil.tr(duel.net > 0L
                            ? "cynerel.shark.beaten" : "cynerel.shark.won", Math.abs(duel.net))
                    .withStyle(duel.net > 0L ? ChatFormatting.GREEN : ChatFormatting.RED));
            if (duel.net > 0L) CynerelAdvancements.grant(player, "shark_bite");

            // The duel is over, so the shark leaves.
            if (player.level().getEntity(duel.shark) instanceof BetlligerEntity shark) leave(shark);
        });
    }

    /** Challenge a shark — the casino opens, with him as the backdrop. */
    public static void duel(ServerPlayer player, BetlligerEntity shark) {
        // A running duel is kept as is while its shark is still there, so reopening mid-duel does
        // not reset its count or switch sharks; once that shark is gone, a new duel starts.
        DUELS.compute(player.getUUID(), (id, duel) -> duel != null
                && isShark(player.level().getEntity(duel.shark)) ? duel : new Duel(shark.getId()));
        player.sendSystemMessage(CoreUtil.tr("cynerel.shark.challenge", HANDS)
                .withStyle(ChatFormatting.AQUA), true);
        Casino.open(player, shark.blockPosition(), shark.getId(), CasinoOpenPayload.BLACKJACK);
    }

    public static boolean isShark(Entity entity) {
        return entity instanceof BetlligerEntity betlliger && betlliger.job() == Profession.CARD_SHARK;
    }

    /** Vanish in a puff of smoke. */
    public static void leave(BetlligerEntity shark) {
        if (shark.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.POOF, shark.getX(), shark.getY() + 1.0, shark.getZ(),
                    15, 0.3, 0.6, 0.3, 0.02);
        }
        shark.discard();
    }

    // ------------------------------------------------------------------
    // Finding them
    // ------------------------------------------------------------------

    public static void tick(MinecraftServer server) {
        // Runs only every CHECK_TICKS ticks, i.e. every two minutes.
        if (server.getTickCount() % CHECK_TICKS != 0) return;

        // Rich players in the overworld only, with a one-in-ten chance each check.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level().dimension() != Level.OVERWORLD) continue;
            if (player.isSpectator() || Chips.value(player) < RICH) continue;
            // The cast holds because the dimension check above limits this to the overworld.
            if (player.getRandom().nextInt(10) == 0) spawnNear((ServerLevel) player.level(), player);
        }
    }

    /** Bring a shark to the player, unless one is already nearby. */
    public static BetlligerEntity spawnNear(ServerLevel level, ServerPlayer player) {
        // Only one shark within 64 blocks of the player.
        if (!level.getEntitiesOfClass(BetlligerEntity.class, new AABB(player.blockPosition())
                .inflate(64.0), CardShark::isShark).isEmpty()) return null;

        double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
        // Spawn distance is 8 to 15 blocks from the player in a random direction.
        int distance = 8 + level.getRandom().nextInt(8);
        BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(player.getBlockX() + (int) (Math.cos(angle) * distance), 0,
                        player.getBlockZ() + (int) (Math.sin(angle) * distance)));
        // No shark spawns on or in fluid; the attempt is simply dropped until the next check.
        if (!level.getFluidState(pos).isEmpty() || !level.getFluidState(pos.below()).isEmpty()) return null;

        BetlligerEntity shark = BetlligerEntity.create(CynerelEntities.BETLLIGER, level, pos,
                Profession.CARD_SHARK.id(), null, "");
        // Creation may fail, in which case nothing is spawned or announced.
        if (shark == null) return null;
        level.addFreshEntity(shark);
        player.sendSystemMessage(CoreUtil.tr("cynerel.shark.arrived").withStyle(ChatFormatting.AQUA));
        return shark;
    }
}
