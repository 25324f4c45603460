package net.jalnerel.item;

import java.util.List;
import java.util.function.Function;

import net.jalnerel.JalneRel;
import net.jalnerel.entity.CoreEntities;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

/** All custom items registered by JalneRel. */
public final class CoreItems {
    /**
     * Assigned only by register(); null until it has run, so creativeItems() must not be called
     * earlier.
     */
    public static Item CHIP_1;
    public static Item CHIP_10;
    public static Item CHIP_100;
    public static Item LUCKY_SEVEN;
    public static Item FREE_SPIN_TICKET;
    public static Item DICE;

    /** The dice slime's spawn egg. */
    public static Item DICE_SLIME_SPAWN_EGG;

    private CoreItems() {
    }

    /**
     * Must run during item registration. The order of assignments matters only in that every field
     * read by creativeItems() has to be set first.
     */
    public static void register() {
        CHIP_1 = register("chip_1", Item::new, chip(1, Rarity.COMMON));
        CHIP_10 = register("chip_10", Item::new, chip(10, Rarity.UNCOMMON));
        CHIP_100 = register("chip_100", Item::new, chip(100, Rarity.RARE));
        LUCKY_SEVEN = register("lucky_seven", Item::new, new Item.Properties().stacksTo(1));
        FREE_SPIN_TICKET = register("free_spin_ticket", FreeSpinTicketItem::new, new Item.Properties().stacksTo(64));
        DICE = register("dice", DiceItem::new, new Item.Properties().stacksTo(16));
        // The supplier defers reading CoreEntities.DICE_SLIME, so that field may still be unset
        // when this egg is created.
        DICE_SLIME_SPAWN_EGG = register("dice_slime_spawn_egg",
                properties -> new DeferredSpawnEggItem(() -> CoreEntities.DICE_SLIME, 0xFFFFFF, 0xFFFFFF, properties),
                new Item.Properties());
    }

    /** Stacks listed in the creative tab, in this order. */
    public static List<ItemStack> creativeItems() {
        // LUCKY_SEVEN is registered but deliberately left out of this list.
        return List.of(
                new ItemStack(CHIP_1),
                new ItemStack(CHIP_10),
                new ItemStack(CHIP_100),
                new ItemStack(FREE_SPIN_TICKET),
                new ItemStack(DICE),
                new ItemStack(DICE_SLIME_SPAWN_EGG)
        );
    }

    /**
     * Chips keep the default stack size. The lore line passes the value as a translation argument,
     * e.g. chip(10, ...) fills "item.jalnerel.chip.value" with 10.
     */
    private static Item.Properties chip(int value, Rarity rarity) {
        return new Item.Properties()
                .rarity(rarity)
                .component(DataComponents.LORE,
                        new ItemLore(List.of(Component.translatable("item.jalnerel.chip.value", value))));
    }

    /**
     * The name becomes the registry path under JalneRel.id. Registering the same name twice fails
     * in the registry.
     */
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, JalneRel.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties));
    }
}
