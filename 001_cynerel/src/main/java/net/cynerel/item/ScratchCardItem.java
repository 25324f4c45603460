package net.cynerel.item;

import net.jalnerel.casino.Casino;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * A scratch card — a lottery ticket played from the hand.
 * Right-click opens it in the {@link
 * net.jalnerel.casino.Casino} window.
 */
public class ScratchCardItem extends class_1792 {
    public ScratchCardItem(class_1792.class_1793 props) {
        super(props);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (player instanceof class_3222 sp) {
            // The card is not used up here, and the client does nothing.
            Casino.open(sp, player.method_24515(), -2, 7);
        }
        return class_1269.field_5812;
    }
}
