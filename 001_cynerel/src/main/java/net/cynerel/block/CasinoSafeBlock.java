/*
 * A vault block with a FULL state. When full, a server-side right-click passes the level,
 * position, state and player to Heist.rob; when empty, it reports the days left by asking
 * CasinoWorldData for the refill time. Only empty safes tick randomly, and each random tick asks
 * CasinoWorldData whether this position has refilled, setting FULL back to true when it has. It
 * reuses DecorBlock with a full-cube shape and adds FULL to the parent's state properties.
 */
package net.cynerel.block;

import com.mojang.serialization.MapCodec;

import net.cynerel.casino.CasinoWorldData;
import net.cynerel.casino.Heist;
import net.jalnerel.CoreUtil;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * The casino vault. A full safe can be robbed through {@link Heist#rob}; an empty one
 * tells how many days remain and refills on a random tick once its time has come.
 */
public class CasinoSafeBlock extends DecorBlock {

    /**
     * false once the vault is robbed, true again once {@link CasinoWorldData} reports it refilled.
     */
    public static final BooleanProperty FULL = BooleanProperty.create("full");

    /**
     * Rebuilds the block from properties alone, since the shape is always a full cube.
     */
    private final MapCodec<CasinoSafeBlock> codec = simpleCodec(CasinoSafeBlock::new);

    public CasinoSafeBlock(Properties properties) {
        super(Shapes.block(), properties);
        // New safes start full; defaultBlockState here already carries the parent's defaults.
        registerDefaultState(defaultBlockState().setValue(FULL, true));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties must be added first, or they would be missing from this block's
        // states.
        super.createBlockStateDefinition(builder);
        builder.add(FULL);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // On the client there is nothing to do, so the click just succeeds.
        if (!(player instanceof ServerPlayer robber) || !(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        // Example: 30000 ticks left gives (30000 + 23999) / 24000 = 2 days; a refill time already
        // past gives zero or less, which Math.max raises to 1.
        if (!state.getValue(FULL)) {
            // whole days (24000 ticks) left until the refill, rounded up, at least one
            long days = Math.max(1L, (CasinoWorldData.get(serverLevel.getServer()).refillTime(level, pos)
                    - level.getGameTime() + 23_999) / 24_000);
            // The true flag shows the message on the action bar rather than in chat.
            robber.sendSystemMessage(CoreUtil.tr("cynerel.safe.empty", days).withStyle(ChatFormatting.GRAY),
                    true);
            return InteractionResult.SUCCESS;
        }
        // This method leaves FULL unchanged; Heist.rob receives the state and handles the robbery.
        Heist.rob(serverLevel, pos, state, robber);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Full safes never tick randomly, so the refill check only runs while the safe is empty.
        return !state.getValue(FULL);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Random ticks come at irregular intervals, so a safe may turn full some time after its
        // refill time has passed.
        if (CasinoWorldData.get(level.getServer()).refilled(level, pos, level.getGameTime())) {
            level.setBlockAndUpdate(pos, state.setValue(FULL, true));
        }
    }
}
