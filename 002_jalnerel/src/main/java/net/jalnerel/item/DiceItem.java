/*
 * Handles using the die: the sound plays on both sides, only the server spawns the thrown entity,
 * then a cooldown applies and one die is consumed. throwDie places the die just before the
 * player's eyes and launches it along the look direction.
 */
package net.jalnerel.item;

import net.jalnerel.entity.CoreEntities;
import net.jalnerel.entity.ThrownDiceEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Throws the die: a {@link ThrownDiceEntity} that tumbles where it lands and settles to a face. */
public class DiceItem extends Item {

    /**
     * In game ticks, so half a second at 20 ticks per second.
     */
    public static final int COOLDOWN = 10;

    public DiceItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // A null player sends the sound to all nearby listeners, the thrower included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.6F, 0.8F);

        if (level instanceof ServerLevel serverLevel) {
            throwDie(serverLevel, player);
        }

        player.getCooldowns().addCooldown(stack.getItem(), COOLDOWN);
        stack.consume(1, player);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }

    /** Spawns a die flying out of {@code player}'s hand, or returns null if it could not be created. */
    public static ThrownDiceEntity throwDie(ServerLevel level, Player player) {
        ThrownDiceEntity die = CoreEntities.THROWN_DICE.create(level);
        // use ignores this result, so the cooldown and the consumed die still apply.
        if (die == null) {
            return null;
        }

        Vec3 look = player.getLookAngle();
        // Half a block ahead horizontally, 0.3 below eye height, with pitch zeroed.
        die.moveTo(
                player.getX() + look.x * 0.5,
                player.getEyeY() - 0.3,
                player.getZ() + look.z * 0.5,
                player.getYRot(), 0.0F);
        // Standing still and looking level along -Z gives velocity (0, 0.2, -0.5); only the
        // player's horizontal motion is added.
        die.setDeltaMovement(look.scale(0.5)
                .add(0.0, 0.2, 0.0)
                .add(player.getDeltaMovement().multiply(1.0, 0.0, 1.0)));

        level.addFreshEntity(die);
        return die;
    }
}
