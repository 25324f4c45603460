package net.cynerel.casino;

import net.cynerel.Cynerel;
import net.cynerel.CynerelEvents;
import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.block.CasinoSafeBlock;
import net.cynerel.entity.BetlligerEntity;
import net.cynerel.entity.Profession;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The heist: robbing a casino safe hands out its loot, flips it to a 168000-tick (7-day) empty
 * cooldown and, inside a casino village, raises the alarm (bells, nearby players warned,
 * bouncers swarm, the thief is banned). Creative players set off no alarm.
 */
public final class Heist {

    public static final int BAN_DAYS = 3;
    public static final long REFILL = 168_000L;

    private Heist() {
    }

    /** Dumps the safe into the player (overflow pops out) and starts the cooldown. */
    public static void empty(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos));
        // Without a player the loot table gets no entity or luck, and everything drops on the
        // ground.
        if (player != null) {
            params.withParameter(LootContextParams.THIS_ENTITY, player).withLuck(player.getLuck());
        }
        var loot = level.getServer().reloadableRegistries()
                .getLootTable(Cynerel.lootTable("chests/casino_safe"))
                .getRandomItems(params.create(LootContextParamSets.CHEST));
        for (ItemStack stack : loot) {
            // Anything that does not fit in the inventory drops above the safe.
            if (player == null || !player.getInventory().add(stack)) {
                Block.popResource(level, pos.above(), stack);
            }
        }
        // Empty the safe until its refill time.
        level.setBlockAndUpdate(pos, state.setValue(CasinoSafeBlock.FULL, false));
        // Cooldown ends 168000 ticks after the robbery.
        CasinoWorldData.get(level.getServer()).emptied(level, pos, level.getGameTime() + REFILL);
        level.playSound(null, pos, SoundEvents.IRON_DOOR_OPEN, SoundSource.BLOCKS, 1F, 0.7F);
    }

    /** A full robbery: loot, then alarm and ban (village only, not in creative). */
    public static void rob(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        empty(level, pos, state, player);
        // Creative players still empty the safe but set off no alarm or ban.
        if (player.getAbilities().instabuild) return;
        if (CynerelEvents.villageAt(level, pos) == null) return; // no alarm system out there
        alarm(level, pos, player);
    }

    /** Bells, warnings, bouncers on the scent, three days banned. */
    public static void alarm(ServerLevel level, BlockPos pos, ServerPlayer thief) {
        for (int i = 0; i < 3; i++) {
            // Three strikes rising in pitch: 0.8, 1.0, 1.2.
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2F, 0.8F + i * 0.2F);
        }
        for (ServerPlayer player : level.players()) {
            // Warns only players in the same level within 96 blocks of the safe, the thief
            // included.
            if (player.blockPosition().closerThan(pos, 96)) {
                player.sendSystemMessage(CoreUtil.tr("cynerel.heist.alarm", thief.getDisplayName())
                        .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
            }
        }
        Bans.ban(thief, BAN_DAYS, "heist");
        CynerelAdvancements.grant(thief, "heist");
        // Only bouncers within 48 blocks of the safe are sent after the thief.
        for (BetlligerEntity bouncer : level.getEntitiesOfClass(BetlligerEntity.class,
                new AABB(pos).inflate(48),
                b -> b.job() == Profession.BOUNCER)) {
            bouncer.getNavigation().moveTo(thief, 1.2);
        }
    }
}
