/*
 * Decides how casino villages react to players: attacks on villagers and theft of casino blocks
 * lead to bans, breaking a village safe starts a heist, and pickpockets are spawned near players
 * at night. villageAt is the shared lookup for all three: it asks the server's saved data for a
 * village at a position, and null means the position is outside every village. onDamage and
 * onBlockBreak are called from the listeners in Cynerel, and tick is called on every server tick
 * by CynerelServer.
 */
package net.cynerel;

import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.Bans;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.casino.Heist;
import net.cynerel.casino.Hotel;
import net.cynerel.entity.BetlligerEntity;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.ChipGolemEntity;
import net.cynerel.entity.PickpocketEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Reactions of casino villages to attacks, block breaking and nightly pickpockets. */
public final class CynerelEvents {

    /** Interval between pickpocket spawn rolls. */
    private static final int PICKPOCKET_TICKS = 20 * 60;

    private CynerelEvents() {}

    /**
     * The dimension is keyed by its location string, so the same coordinates in different
     * dimensions resolve to different villages.
     */
    public static CasinoVillage villageAt(ServerLevel level, BlockPos pos) {
        return CynerelSavedData.get(level.getServer()).villageAt(level.dimension().location().toString(), pos);
    }

    /** Attacking a betlliger or an unowned chip golem inside a casino village bans a player who isn't banned yet. */
    public static void onDamage(LivingEntity victim, DamageSource source) {
        // getEntity is the entity responsible for the damage (for a projectile, its shooter), so
        // ranged attacks by a player count too; non-player sources and creative players are
        // ignored.
        if (!(source.getEntity() instanceof ServerPlayer attacker) || attacker.isCreative()) return;
        if (!(victim.level() instanceof ServerLevel level)) return;
        // Golems that have an owner are treated as player property, not village staff, so hitting
        // them never bans.
        boolean villager = victim instanceof BetlligerEntity
                || (victim instanceof ChipGolemEntity golem && golem.owner() == null);
        if (!villager) return;
        CasinoVillage village = villageAt(level, victim.blockPosition());
        // A player who is already banned is not banned a second time; attacks outside a village
        // are ignored.
        if (village == null || Bans.isBanned(attacker)) return;
        Bans.ban(attacker, 1.0, "attack");
    }

    /** Breaking the casino safe inside a village raises the heist alarm; breaking other casino
     * blocks there bans the player for theft. Creative players are ignored. */
    public static void onBlockBreak(ServerPlayer player, BlockPos pos, BlockState state) {
        if (player.isCreative() || !(player.level() instanceof ServerLevel level)) return;
        // The safe is tested first, so it raises the alarm rather than a theft ban even if it also
        // belongs to casinoBlocks().
        if (state.is(CynerelBlocks.CASINO_SAFE) && villageAt(level, pos) != null) {
            Heist.alarm(level, pos, player);
        } else if (CynerelBlocks.casinoBlocks().contains(state.getBlock())
                && villageAt(level, pos) != null) {
            Bans.ban(player, 1.0, "theft");
        }
    }

    public static void tick(MinecraftServer server) {
        // With PICKPOCKET_TICKS = 1200 the roll runs once a minute at 20 ticks per second: tick
        // 2400 passes, tick 2401 returns.
        if (server.getTickCount() % PICKPOCKET_TICKS != 0) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!(player.level() instanceof ServerLevel level) || player.isSpectator()) continue;
            // Day time keeps growing across days, so it is reduced to one day; for example 37000
            // gives 13000, which is inside the night window of 13000 to 23000 inclusive.
            long dayTime = level.getDayTime() % 24000;
            if (dayTime < 13000 || dayTime > 23000) continue;
            if (villageAt(level, player.blockPosition()) == null) continue;
            if (Hotel.sheltered(player)) continue;
            // nextInt(10) returns 0 to 9, and only 0, 1 or 2 pass, which is a 30% chance for each
            // qualifying player.
            if (level.getRandom().nextInt(10) >= 3) continue;
            // At most one pickpocket is wanted around a player: any existing one within 48 blocks
            // of the player's block cancels the spawn.
            if (!level.getEntitiesOfClass(PickpocketEntity.class,
                    new AABB(player.blockPosition()).inflate(48)).isEmpty()) continue;
            spawnPickpocket(level, player);
        }
    }

    /**
     * Picks a random point on a ring 12 to 19 blocks from the target; for example, angle 0 and
     * distance 12 give x + 12 at the same z. The int casts truncate toward zero, and the heightmap
     * lifts the spot onto the highest solid block, ignoring leaves.
     */
    public static PickpocketEntity spawnPickpocket(ServerLevel level, ServerPlayer target) {
        double angle = level.getRandom().nextDouble() * Math.PI * 2;
        int distance = 12 + level.getRandom().nextInt(8);
        BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(target.getBlockX() + (int) (Math.cos(angle) * distance), 0,
                        target.getBlockZ() + (int) (Math.sin(angle) * distance)));
        PickpocketEntity thief = CynerelEntities.PICKPOCKET.create(level);
        // create can return null, and in that case nothing is spawned and callers receive null.
        if (thief == null) return null;
        // Places the thief at the center of the block with a random yaw.
        thief.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                level.getRandom().nextFloat() * 360, 0);
        level.addFreshEntity(thief);
        return thief;
    }
}
