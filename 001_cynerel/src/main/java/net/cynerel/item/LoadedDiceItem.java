/*
 * Throws a die through DiceItem.throwDie, tags it as loaded, and bans the thrower when a betlliger
 * inside a casino village can see them. The sound, cooldown and consumption run on both sides,
 * while the throw and the witness check run only on the server. Creative players are never banned.
 */
package net.cynerel.item;

import net.cynerel.CynerelEvents;
import net.cynerel.casino.Bans;
import net.cynerel.entity.BetlligerEntity;
import net.jalnerel.entity.ThrownDiceEntity;
import net.jalnerel.item.DiceItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LoadedDiceItem extends Item {

    /** How far a betlliger can be to witness the cheat. */
    public static final double WITNESS_RANGE = 12.0;

    /** Instantiate the item. */
    public LoadedDiceItem(Properties properties) {
        super(properties);
    }

    /** Throws a loaded die; getting caught in a village means a ban. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player,
                                                   InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.6f, 0.8f);

        if (level instanceof ServerLevel serverLevel
            && player instanceof ServerPlayer serverPlayer) {
            ThrownDiceEntity die = DiceItem.throwDie(serverLevel, player);
            // The tag is added only when a die entity was actually returned.
            if (die != null) {
                // marks the die as loaded.
                die.addTag("jalnerel_dice_loaded");
            }
            // The creative check comes first, so the entity scan is skipped for creative players.
            if (!player.isCreative() && seen(serverLevel, serverPlayer)) {
                Bans.ban(serverPlayer, 1.0, "cheat");
            }
        }

        // A 10-tick cooldown is half a second at 20 ticks per second.
        player.getCooldowns().addCooldown(stack.getItem(), 10);
        stack.consume(1, player);

        return new InteractionResultHolder<>(InteractionResult.SUCCESS,
            player.getItemInHand(hand));
    }

    /** Whether a betlliger in a casino village sees the player cheating. */
    public static boolean seen(ServerLevel level, ServerPlayer player) {
        // outside any village nobody is watching.
        if (CynerelEvents.villageAt(level, player.blockPosition()) == null) {
            return false;
        }

        // The search box is the player's block grown by 12 on every axis, a cube about 25 blocks
        // wide. Subclasses such as the dealliger count as watchers, and the first one with line of
        // sight is enough.
        for (BetlligerEntity watcher : level.getEntitiesOfClass(BetlligerEntity.class,
                new AABB(player.blockPosition()).inflate(WITNESS_RANGE))) {
            if (watcher.hasLineOfSight(player)) {
                return true;
            }
        }
        return false;
    }
}
