package net.cynerel.item;

import java.util.function.BiConsumer;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

/**
 * A drinkable cocktail: applies an effect and returns an empty bottle.
 */
public class CocktailItem extends class_1792 {
    private final BiConsumer<class_1309, class_1937> effect;

    public CocktailItem(BiConsumer<class_1309, class_1937> effect, class_1792.class_1793 props) {
        super(props);
        this.effect = effect;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // The parent call finishes the drink and returns the rest of the stack.
        class_1799 rest = super.method_7861(stack, level, entity);
        // The effect applies on the server only.
        if (!level.method_8608()) {
            effect.accept(entity, level);
        }
        // Creative players get no bottle back.
        if (entity instanceof class_1657 player && !player.method_31549().field_7477) {
            // If the drink was the last one, the bottle replaces it in the hand.
            if (rest.method_7960()) {
                return new class_1799(class_1802.field_8469);
            }
            // If the inventory is full, the bottle is dropped instead.
            if (!player.method_31548().method_7394(new class_1799(class_1802.field_8469))) {
                player.method_7328(new class_1799(class_1802.field_8469), false);
            }
        }
        return rest;
    }
}
