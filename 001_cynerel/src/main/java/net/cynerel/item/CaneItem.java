/*
 * Makes the cane a mainhand melee weapon with fixed attack modifiers and a right-click area push.
 * On the server, `use` knocks back each living entity near the user, pushing it horizontally away
 * from them, and plays a sweep sound. On both sides it then starts the item's cooldown and reports
 * success.
 */
package net.cynerel.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Cane — a melee knockback weapon. Using it sends every living thing around
 * you flying away.
 */
public class CaneItem extends Item {
    /**
     * Cooldown length in ticks; at the usual 20 ticks per second, 60 means 3 seconds between
     * pushes.
     */
    public static final int COOLDOWN = 60;

    public CaneItem(Properties props) {
        super(props);
    }

    /** The cane is a mid-weight melee weapon. */
    public static ItemAttributeModifiers attributes() {
        // Both modifiers add to the holder's base values, so with a player's base damage 1 and
        // attack speed 4 this gives 6 damage and 1.8 attacks per second.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                        BASE_ATTACK_DAMAGE_ID, 5.0, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                        BASE_ATTACK_SPEED_ID, -2.2, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level instanceof ServerLevel) {
            // A block's 1x1x1 box inflated by 4 on every side covers 9x9x9 blocks around the
            // user's feet; the filter leaves out the user and dead entities.
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
                    new AABB(player.blockPosition()).inflate(4.0),
                    e -> e != player && e.isAlive())) {
                // Zeroing y keeps only the horizontal direction, so an offset of (3, 2, -4)
                // becomes (0.6, 0, -0.8).
                Vec3 away = target.position().subtract(player.position()).multiply(1.0, 0.0, 1.0).normalize();
                // Knockback pushes opposite to the given direction, so negate it to push away from the player.
                target.knockback(1.2, -away.x, -away.z);
            }
            // A null player means the sound goes to everyone nearby, including the user.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
        // This runs on the client too, so the cooldown also shows there, and it applies even when
        // nothing was in range.
        player.getCooldowns().addCooldown(player.getItemInHand(hand).getItem(), COOLDOWN);
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.getItemInHand(hand));
    }
}
