/*
 * Runs night raids on casino villages, driven entirely by tick, which the server calls every tick.
 * When the tick count modulo 20 is 13, each running raid is updated; when it modulo 400 is 13, at
 * most one new raid is rolled for the current overworld day, and start spawns the raiders and
 * records the raid by village id. Each update drops dead or unloaded raiders. It then ends the
 * raid through defended (rewards for players inside) or robbed (full safes emptied, raiders
 * discarded), or else steers idle raiders. Running raids live only in the static map, and clear
 * forgets them.
 */
package net.cynerel.casino;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.cynerel.CynerelEvents;
import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.block.CasinoSafeBlock;
import net.jalnerel.CoreUtil;
import net.jalnerel.economy.Chips;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Night-time raids on casino villages: pillagers and vindicators go for the
 * dealliger. Players who defend the village are rewarded; if the raiders are
 * still around after {@link #TIME_LIMIT}, the village's full safes are emptied.
 */
public final class CasinoRaid {

    /** Chance a raid starts, rolled at most once per day. */
    public static final int CHANCE_PERCENT = 5;

    /** Ticks before a raid that hasn't been beaten robs the village. */
    public static final long TIME_LIMIT = 600L * 20L;

    /** Tag added to every raider. */
    public static final String RAIDER_TAG = "cynerel_raider";

    /** Rewards for each player who defended the village. */
    public static final long REWARD_CHIPS = 150L;
    /**
     * REWARD_VIP is added straight to vipPoints, while REWARD_REPUTATION goes through
     * addReputation, so it is clamped to -100..100.
     */
    public static final long REWARD_VIP = 200L;
    public static final int REWARD_REPUTATION = 10;

    /**
     * Raiders are kept as UUIDs and looked up through level.getEntity on each update, so a raider
     * that is unloaded counts as lost just like one that died; ends is an absolute game-time
     * deadline.
     */
    public static final class Raid {
        public final CasinoVillage village;
        public final ServerLevel level;
        public final List<UUID> raiders = new ArrayList<>();
        public final long ends;

        Raid(CasinoVillage village, ServerLevel level, long ends) {
            this.village = village;
            this.level = level;
            this.ends = ends;
        }
    }

    /**
     * Keyed by village id, so a village has at most one running raid; nothing here writes it to
     * disk.
     */
    private static final Map<String, Raid> RAIDS = new HashMap<>();

    private CasinoRaid() {
    }

    public static Raid raid(CasinoVillage village) {
        return RAIDS.get(village.id);
    }

    public static void tick(MinecraftServer server) {
        // Resolve running raids roughly once a second.
        if (server.getTickCount() % 20 == 13) {
            // Iterates a copy because update can call defended or robbed, which remove from RAIDS;
            // iterating the live values would throw ConcurrentModificationException.
            for (Raid raid : List.copyOf(RAIDS.values())) update(raid);
        }

        // Roll for a new raid once per day while someone is in an open village at night.
        if (server.getTickCount() % 400 != 13) return;
        CasinoWorldData data = CasinoWorldData.get(server);
        // Day index from overworld day time, for example 50000 / 24000 = day 2; raidDay in
        // CasinoWorldData stops a second roll on the same day.
        long day = server.overworld().getDayTime() / 24000L;
        if (data.raidDay == day) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!(player.level() instanceof ServerLevel level) || player.isSpectator()) continue;
            // Time of day in the player's own level; only 13000 to 22000 inclusive counts as
            // night.
            long time = level.getDayTime() % 24000L;
            if (time < 13000L || time > 22000L) continue;

            CasinoVillage village = CynerelEvents.villageAt(level, player.blockPosition());
            if (village == null || !village.isOpen() || RAIDS.containsKey(village.id)) continue;

            // The day is claimed before the 5% roll, so a failed roll still uses up that day, and
            // the return stops at the first qualifying player.
            data.raidDay = day;
            data.markDirty();
            if (level.getRandom().nextInt(100) < CHANCE_PERCENT) start(level, village);
            return;
        }
    }

    public static Raid start(ServerLevel level, CasinoVillage village) {
        Raid raid = new Raid(village, level, level.getGameTime() + TIME_LIMIT);
        RAIDS.put(village.id, raid);

        BlockPos center = village.center();
        // Counted before any raider spawns.
        int defenders = playersIn(raid).size();
        // Three raiders plus two per defender; every third one is a vindicator.
        int count = 3 + 2 * Math.max(1, defenders);
        double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
        // Half the shorter village span, but at least 8; a 40 by 20 village gives radius 10.
        int radius = Math.max(8, Math.min(village.maxX - village.minX, village.maxZ - village.minZ) / 2);
        for (int i = 0; i < count; i++) {
            EntityType<? extends Mob> type = (i % 3 == 2) ? EntityType.VINDICATOR : EntityType.PILLAGER;
            Mob raider = type.create(level);
            // A failed create is skipped, so fewer raiders than count may spawn.
            if (raider == null) continue;
            // Each raider is spread up to 0.3 radians either side of the shared angle, so the
            // group arrives from one side.
            double raiderAngle = angle + (level.getRandom().nextDouble() - 0.5) * 0.6;
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(center.getX() + (int) (Math.cos(raiderAngle) * radius), 0,
                            center.getZ() + (int) (Math.sin(raiderAngle) * radius)));
            // Placed at the block centre on the top surface found by the heightmap.
            raider.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                    level.getRandom().nextFloat() * 360f, 0f);
            raider.finalizeSpawn(level, level.getCurrentDifficultyAt(pos),
                    MobSpawnType.EVENT, null);
            // The tag marks raiders for other code, and persistence keeps them from despawning
            // mid-raid.
            raider.addTag(RAIDER_TAG);
            raider.setPersistenceRequired();
            level.addFreshEntity(raider);
            raid.raiders.add(raider.getUUID());
        }

        for (ServerPlayer player : playersIn(raid)) {
            level.playSound(null, player.blockPosition(), SoundEvents.RAID_HORN.value(),
                    SoundSource.HOSTILE, 4f, 1f);
            player.sendSystemMessage(CoreUtil.tr("cynerel.raid.start")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }
        return raid;
    }

    public static void update(Raid raid) {
        Entity dealliger = raid.village.dealliger.isEmpty() ? null
                : raid.level.getEntity(UUID.fromString(raid.village.dealliger));

        // Drop the dead and the lost.
        raid.raiders.removeIf(id -> {
            Entity entity = raid.level.getEntity(id);
            // getEntity returns null once the raider is gone or unloaded.
            return entity == null || !entity.isAlive();
        });

        // Clearing all raiders wins even on the tick the deadline passes, because this check comes
        // before the time check.
        if (raid.raiders.isEmpty()) {
            defended(raid);
            return;
        }
        if (raid.level.getGameTime() > raid.ends) {
            robbed(raid);
            return;
        }

        // Idle raiders go for the dealliger, or head for the village center.
        for (UUID id : raid.raiders) {
            if (!(raid.level.getEntity(id) instanceof Mob raider)) continue;
            // Raiders that already have a target keep it, so players they are fighting are not
            // dropped.
            if (raider.getTarget() != null) continue;
            if (dealliger instanceof LivingEntity target && target.isAlive()) {
                raider.setTarget(target);
            } else {
                // Fallback when the village has no dealliger or it is dead or unloaded.
                raider.getNavigation().moveTo(raid.village.center().getX() + 0.5,
                        raid.village.center().getY(), raid.village.center().getZ() + 0.5, 1.0);
            }
        }
    }

    private static void defended(Raid raid) {
        RAIDS.remove(raid.village.id);
        // Rewards go to whoever is inside the village when the raid resolves, not to those who
        // fought.
        for (ServerPlayer player : playersIn(raid)) {
            CynerelPlayerData.Record record = CynerelPlayerData.of(player);
            record.vipPoints += REWARD_VIP;
            record.addReputation(REWARD_REPUTATION);
            Chips.give(player, REWARD_CHIPS);
            player.sendSystemMessage(CoreUtil.tr("cynerel.raid.defended", REWARD_CHIPS)
                    .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
            CynerelAdvancements.grant(player, "defended");
        }
    }

    private static void robbed(Raid raid) {
        RAIDS.remove(raid.village.id);
        CasinoVillage v = raid.village;
        // Empty every full safe in the village and record when it may refill.
        for (BlockPos pos : BlockPos.betweenClosed(v.minX, v.minY, v.minZ, v.maxX, v.maxY, v.maxZ)) {
            BlockState state = raid.level.getBlockState(pos);
            if (state.is(CynerelBlocks.CASINO_SAFE)
                    && state.getValue(CasinoSafeBlock.FULL)) {
                raid.level.setBlockAndUpdate(pos, state.setValue(CasinoSafeBlock.FULL, false));
                // betweenClosed reuses one mutable position, so it is made immutable before being
                // stored; the safe may refill Heist.REFILL ticks from now.
                CasinoWorldData.get(raid.level.getServer())
                        .emptied(raid.level, pos.immutable(),
                                raid.level.getGameTime() + Heist.REFILL);
            }
        }
        // Survivors are removed so they do not stay behind after the robbery.
        for (UUID id : raid.raiders) {
            Entity raider = raid.level.getEntity(id);
            if (raider != null) raider.discard();
        }
        for (ServerPlayer player : playersIn(raid)) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.raid.robbed").withStyle(ChatFormatting.RED));
        }
    }

    private static List<ServerPlayer> playersIn(Raid raid) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : raid.level.players()) {
            if (!player.isSpectator()
                    && raid.village.contains(raid.level.dimension().location().toString(), player.blockPosition())) {
                players.add(player);
            }
        }
        return players;
    }

    /** Forget all running raids. */
    public static void clear() {
        // Only the map is cleared; raiders already spawned stay in the world with their tag.
        RAIDS.clear();
    }
}
