/*
 * Runs one loan per player on player data. lend pays out chips, and record stores the debt with
 * interest plus a due time TERM ticks ahead. overdue compares the game time with that due time.
 * paid clears both, adds reputation, grants an advancement and discards that player's collectors
 * in their current level. tick acts only on every 600th server tick, spawning collectors near
 * overdue players who are not spectators, not sheltered by Hotel and in their level's night
 * window.
 */
package net.cynerel.casino;

import java.util.List;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.DebtCollectorEntity;
import net.jalnerel.CoreUtil;
import net.jalnerel.economy.Chips;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Loans: 72000-tick term, +20% on repayment. Overdue players outside hotel shelter are hunted
 * at night by Debt Collectors.
 */
public final class Debts {

    public static final long TERM = 72_000L;
    public static final int INTEREST = 20;
    public static final int COLLECTORS = 2;

    private Debts() {
    }

    public static long owed(long loan) {
        // Interest uses integer arithmetic: a loan of 100 owes 120, and a loan of 7 owes 7 +
        // 140/100 = 8, with the fraction dropped.
        return loan + loan * INTEREST / 100L;
    }

    /** Issues a loan unless the player already owes one. */
    public static boolean lend(ServerPlayer player, long loan) {
        // Any positive debt blocks a new loan; chips are given before the debt is recorded.
        if (CynerelPlayerData.of(player).debt > 0) return false;
        Chips.give(player, loan);
        record(player, loan);
        return true;
    }

    // Records the debt with interest and its due time.
    public static void record(ServerPlayer player, long loan) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        // This replaces any existing debt rather than adding to it.
        data.debt = owed(loan);
        // The due time is absolute: a loan taken at tick 10000 is due at 82000 and becomes overdue
        // from tick 82001.
        data.debtDue = player.level().getGameTime() + TERM;
        player.sendSystemMessage(CoreUtil.tr("cynerel.loan.taken", loan, data.debt).withStyle(ChatFormatting.GOLD));
    }

    public static void paid(ServerPlayer player) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        data.debt = 0;
        data.debtDue = 0;
        data.addReputation(5);
        player.sendSystemMessage(CoreUtil.tr("cynerel.loan.paid").withStyle(ChatFormatting.GREEN));
        CynerelAdvancements.grant(player, "debt_free");
        if (player.level() instanceof ServerLevel level) {
            // Only collectors in the player's current level whose debtor is this player are
            // removed.
            for (var collector : level.getEntities(CynerelEntities.DEBT_COLLECTOR,
                    c -> player.getUUID().equals(c.debtor()))) collector.discard();
        }
    }

    public static boolean overdue(ServerPlayer player) {
        CynerelPlayerData.Record data = CynerelPlayerData.of(player);
        // The debt is overdue only strictly after the due time.
        return data.debt > 0 && player.level().getGameTime() > data.debtDue;
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % 600 != 0) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!overdue(player) || player.isSpectator()) continue;
            if (!(player.level() instanceof ServerLevel level)) continue;
            if (Hotel.sheltered(player)) continue;
            long time = level.getDayTime() % 24_000L;
            // The night window is day time 13000 to 23000 inclusive.
            if (time < 13_000 || time > 23_000) continue; // hunt by night
            // Keep COLLECTORS on the hunt, spawned 16 to 23 blocks away.
            List<DebtCollectorEntity> around = level.getEntitiesOfClass(DebtCollectorEntity.class,
                    new AABB(player.blockPosition()).inflate(48),
                    c -> player.getUUID().equals(c.debtor()));
            // Only this debtor's collectors within 48 blocks count toward COLLECTORS; with one
            // already nearby, one more is spawned at a distance of 16 to 23.
            for (int i = around.size(); i < COLLECTORS; i++) {
                spawnCollector(level, player, 16 + level.getRandom().nextInt(8));
            }
        }
    }

    public static DebtCollectorEntity spawnCollector(ServerLevel level, ServerPlayer debtor, int distance) {
        double angle = level.getRandom().nextDouble() * Math.PI * 2;
        // The point lies on a circle of the given radius; casting truncates toward zero, so the
        // actual offset can be slightly shorter.
        int x = debtor.getBlockX() + (int) (Math.cos(angle) * distance);
        int z = debtor.getBlockZ() + (int) (Math.sin(angle) * distance);
        // Y comes from the highest motion-blocking non-leaf block in that column, so the collector
        // stands on the surface.
        BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        DebtCollectorEntity collector = CynerelEntities.DEBT_COLLECTOR.create(level);
        // Returns null without spawning or messaging if no entity instance is created.
        if (collector == null) return null;
        collector.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                level.getRandom().nextFloat() * 360F, 0);
        collector.setDebtor(debtor);
        level.addFreshEntity(collector);
        // The message goes to the overlay and is sent once per collector spawned.
        debtor.sendSystemMessage(CoreUtil.tr("cynerel.loan.collectors").withStyle(ChatFormatting.RED), true);
        return collector;
    }
}
