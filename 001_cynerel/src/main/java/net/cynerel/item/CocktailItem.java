/*
 * After the normal consume logic, runs the given effect on the server and hands a glass bottle
 * back to players who are not in creative mode. The bottle replaces the stack when the last drink
 * is used; otherwise it goes into the inventory, or is dropped if the inventory is full.
 */
package net.cynerel.item;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * A drinkable cocktail: applies an effect and returns an empty bottle.
 */
public class CocktailItem extends Item {
    /**
     * Called with the drinker and the level, and only on the server.
     */
    private final BiConsumer<LivingEntity, Level> effect;

    public CocktailItem(BiConsumer<LivingEntity, Level> effect, Properties props) {
        super(props);
        this.effect = effect;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The parent call consumes the drink, so `rest` may already be empty.
        ItemStack rest = super.finishUsingItem(stack, level, entity);
        if (!level.isClientSide()) {
            effect.accept(entity, level);
        }
        if (entity instanceof Player player && !player.getAbilities().instabuild) {
            // Returning the bottle lets it take over the emptied hand slot.
            if (rest.isEmpty()) {
                return new ItemStack(Items.GLASS_BOTTLE);
            }
            if (!player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE))) {
                player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
            }
        }
        return rest;
    }
}
