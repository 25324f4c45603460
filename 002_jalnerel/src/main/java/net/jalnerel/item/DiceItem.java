package net.jalnerel.item;

import net.jalnerel.entity.CoreEntities;
import net.jalnerel.entity.ThrownDiceEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/** Throws the die: a {@link ThrownDiceEntity} that tumbles where it lands and settles to a face. */
public class DiceItem extends class_1792 {

    public static final int COOLDOWN = 10;

    public DiceItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14873, class_3419.field_15248, 0.6F, 0.8F);

        if (level instanceof class_3218 serverLevel) {
            throwDie(serverLevel, player);
        }

        // Cooldown and consumption happen even if the die could not be created.
        player.method_7357().method_62835(stack, COOLDOWN);
        stack.method_57008(1, player);
        return class_1269.field_5812;
    }

    /** Spawns a die flying out of {@code player}'s hand, or returns null if it could not be created. */
    public static ThrownDiceEntity throwDie(class_3218 level, class_1657 player) {
        ThrownDiceEntity die = CoreEntities.THROWN_DICE.method_5883(level, class_3730.field_16461);
        if (die == null) {
            return null;
        }

        class_243 look = player.method_5720();
        die.method_5808(
                player.method_23317() + look.field_1352 * 0.5,
                player.method_23320() - 0.3,
                player.method_23321() + look.field_1350 * 0.5,
                player.method_36454(), 0.0F);
        // Half the look vector plus a 0.2 upward lift, plus the player's horizontal velocity so
        // throws while running carry forward.
        die.method_18799(look.method_1021(0.5)
                .method_1031(0.0, 0.2, 0.0)
                .method_1019(player.method_18798().method_18805(1.0, 0.0, 1.0)));

        level.method_8649(die);
        return die;
    }
}
