package net.cynerel.item;

import net.cynerel.entity.ThrownCardEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Playing cards — throwable, one card at a time.
 *
 * <p>Right-click throws a {@link ThrownCardEntity} toward the crosshair.
 */
public class PlayingCardsItem extends class_1792 {
    public PlayingCardsItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The sound plays on both sides; the card is created only on the server.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_17481, class_3419.field_15248, 1.0F, 1.6F);
        if (!level.method_8608()) {
            // The entity carries a one-card copy of the stack, taken before the stack shrinks.
            ThrownCardEntity card = new ThrownCardEntity(level, player, stack.method_46651(1));
            // The card launches at speed 2.2 with spread 0.5, along the player's look direction.
            card.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 2.2F, 0.5F);
            level.method_8649(card);
        }
        // The cooldown is 6 ticks between throws.
        player.method_7357().method_62835(stack, 6);
        stack.method_57008(1, player); // one card per throw
        return class_1269.field_5812;
    }
}
