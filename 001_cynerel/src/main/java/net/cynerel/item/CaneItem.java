package net.cynerel.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

/**
 * Cane — a melee knockback weapon. Using it sends every living thing around
 * you flying away.
 */
public class CaneItem extends class_1792 {
    /**
     * Cooldown in ticks, so 60 ticks is 3 seconds at 20 ticks per second.
     */
    public static final int COOLDOWN = 60;

    public CaneItem(class_1792.class_1793 props) {
        super(props);
    }

    /** The cane is a mid-weight melee weapon. */
    public static class_9285 attributes() {
        // Two additive modifiers in the hand slot: +5.0 on the first attribute and -2.2 on the
        // second.
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(
                        field_8006, 5.0, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(
                        field_8001, -2.2, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // The push and the sound run on the server only, but the cooldown below applies on both
        // sides.
        if (level instanceof class_3218) {
            // The box is the player's block grown by 4.0 each way, so it is 9x9x9 blocks. The user
            // and dead entities are left out.
            for (class_1309 e : level.method_8390(class_1309.class,
                    new class_238(player.method_24515()).method_1014(4.0),
                    e -> e != player && e.method_5805())) {
                // Y is zeroed before normalising, so the push is horizontal only and its strength
                // does not depend on distance.
                class_243 away = e.method_73189().method_1020(player.method_73189()).method_18805(1.0, 0.0, 1.0).method_1029();
                // Knockback pushes opposite to the given direction, so negate it to push away from the player.
                e.method_6005(1.2, -away.field_1352, -away.field_1350);
            }
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14706, class_3419.field_15248, 1.0F, 1.2F);
        }
        // The cooldown is keyed to the held item and lasts COOLDOWN ticks.
        player.method_7357().method_62835(player.method_5998(hand), COOLDOWN);
        return class_1269.field_5812;
    }
}
