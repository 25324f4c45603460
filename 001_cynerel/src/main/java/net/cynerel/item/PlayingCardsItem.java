/*
 * Throws one card per right-click: the page-turn sound plays on both sides, and only the server
 * spawns a `ThrownCardEntity` aimed along the player's view. Both sides then apply a short
 * cooldown and take one card from the held stack.
 */
package net.cynerel.item;

import net.cynerel.entity.ThrownCardEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Playing cards — throwable, one card at a time.
 *
 * <p>Right-click throws a {@link ThrownCardEntity} toward the crosshair.
 */
public class PlayingCardsItem extends Item {
    public PlayingCardsItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.6F);
        if (!level.isClientSide()) {
            // The entity gets its own one-card copy made before the stack is reduced, so consuming
            // the hand stack does not change the thrown card.
            ThrownCardEntity card = new ThrownCardEntity(level, player, stack.copyWithCount(1));
            // No extra pitch offset, launch speed 2.2 and spread 0.5.
            card.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 2.2F, 0.5F);
            level.addFreshEntity(card);
        }
        // Six ticks between throws.
        player.getCooldowns().addCooldown(stack.getItem(), 6);
        stack.consume(1, player); // one card per throw
        // The hand is read again because consuming may have emptied the stack.
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }
}
