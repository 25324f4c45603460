/*
 * Creates the mod's items and spawn eggs in the item registry and the creative tab that lists
 * them. Items made through item() are also appended to TAB, while spawn eggs are registered
 * directly and kept in SPAWN_EGGS. register must run during the item pass and registerTab during
 * the creative tab pass. The tab reads both lists only when its contents are displayed. It shows
 * TAB first, then the shared core items, then the spawn eggs.
 */
package net.cynerel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.cynerel.block.CynerelBlocks;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.item.CaneItem;
import net.cynerel.item.ChipWalletItem;
import net.cynerel.item.CocktailItem;
import net.cynerel.item.FortuneItem;
import net.cynerel.item.LoadedDiceItem;
import net.cynerel.item.PardonLetterItem;
import net.cynerel.item.PlayingCardsItem;
import net.cynerel.item.ScratchCardItem;
import net.cynerel.item.TopHatItem;
import net.cynerel.item.VipCardItem;
import net.jalnerel.item.CoreItems;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

public final class CynerelItems {
    private CynerelItems() {}

    /**
     * Spawn eggs skip item(), so they are not in TAB; this list lets the tab add them after every
     * other entry.
     */
    public static final List<Item> SPAWN_EGGS = new ArrayList<>();
    /**
     * Filled in registration order, which is also the order the creative tab shows these items in.
     */
    public static final List<Item> TAB = new ArrayList<>();

    /**
     * These fields stay null until register runs in the item registry pass.
     */
    public static Item SCRATCH_CARD;
    public static Item LOTTERY_TICKET;
    public static Item PARDON_LETTER;
    public static Item FORTUNE_CARD;
    public static Item PROPHECY_CARD;
    public static Item VIP_CARD;
    public static Item REPAID_NOTE;
    public static Item LUCKY_SHOT;
    public static Item DOUBLE_DOWN;
    public static Item ALL_ON_RED;
    public static Item JACKPOT_FIZZ;
    public static Item GOLDEN_HAT;
    public static Item CHIP_WALLET;
    public static Item FOUR_LEAF_CLOVER;
    public static Item RABBIT_FOOT;
    public static Item CURSED_CAT_PAW;
    public static Item LOADED_DICE;
    public static Item TOP_HAT;
    public static Item DEALLIGER_CANE;
    public static Item PLAYING_CARDS;
    public static Item ROOM_KEY;

    /**
     * Applies the factory to the given properties, registers the result under cynerel:name, and
     * appends it to TAB, so every item made here appears in the creative tab.
     */
    public static Item item(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Cynerel.id(name));
        Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties));
        TAB.add(item);
        return item;
    }

    /**
     * Durations are in ticks and the amplifier counts from zero, so an amplifier of 1 is effect
     * level II.
     */
    private static void effect(LivingEntity entity, Holder<MobEffect> effect, int ticks, int amplifier) {
        entity.addEffect(new MobEffectInstance(effect, ticks, amplifier));
    }

    /**
     * Cocktails stack to 16, restore 1 hunger point with a 0.1 saturation modifier, and are always
     * edible, so they can be drunk on a full hunger bar. The callback is handed to CocktailItem
     * together with the properties.
     */
    private static Item cocktail(String name, BiConsumer<LivingEntity, Level> effect) {
        return item(name, p -> new CocktailItem(effect, p),
                new Item.Properties().stacksTo(16).food(new FoodProperties.Builder()
                        .nutrition(1).saturationModifier(0.1f).alwaysEdible().build()));
    }

    public static void register() {
        ROOM_KEY = item("room_key", Item::new, new Item.Properties().stacksTo(16));
        PARDON_LETTER = item("pardon_letter", PardonLetterItem::new,
                new Item.Properties().stacksTo(16));
        FORTUNE_CARD = item("fortune_card", p -> new FortuneItem(false, p),
                new Item.Properties().stacksTo(16));
        PROPHECY_CARD = item("prophecy_card", p -> new FortuneItem(true, p),
                new Item.Properties().stacksTo(16));
        VIP_CARD = item("vip_card", VipCardItem::new,
                new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
        REPAID_NOTE = item("repaid_note", Item::new, new Item.Properties().stacksTo(64));
        // Cocktails: always-edible drinks that apply effects when consumed
        LUCKY_SHOT = cocktail("lucky_shot", (entity, level) ->
                effect(entity, MobEffects.LUCK, 2 * 60 * 20, 0));
        DOUBLE_DOWN = cocktail("double_down", (entity, level) -> {
            effect(entity, MobEffects.DAMAGE_BOOST, 60 * 20, 0);
            effect(entity, MobEffects.CONFUSION, 10 * 20, 0);
        });
        ALL_ON_RED = cocktail("all_on_red", (entity, level) -> {
            if (level.getRandom().nextBoolean()) {
                effect(entity, MobEffects.REGENERATION, 30 * 20, 1);
                effect(entity, MobEffects.MOVEMENT_SPEED, 60 * 20, 1);
            } else {
                effect(entity, MobEffects.POISON, 10 * 20, 0);
                effect(entity, MobEffects.MOVEMENT_SLOWDOWN, 30 * 20, 1);
            }
        });
        // 2 * 60 * 20 = 2400 ticks, so both effects last two minutes.
        JACKPOT_FIZZ = cocktail("jackpot_fizz", (entity, level) -> {
            effect(entity, MobEffects.MOVEMENT_SPEED, 2 * 60 * 20, 0);
            effect(entity, MobEffects.DIG_SPEED, 2 * 60 * 20, 0);
        });
        GOLDEN_HAT = cocktail("golden_hat", (entity, level) ->
                effect(entity, MobEffects.ABSORPTION, 2 * 60 * 20, 1));
        CHIP_WALLET = item("chip_wallet", ChipWalletItem::new,
                new Item.Properties().stacksTo(1));
        FOUR_LEAF_CLOVER = item("four_leaf_clover", Item::new,
                new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
        // Setting durability makes the item damageable; its registry name is lucky_rabbit_foot,
        // not the field name.
        RABBIT_FOOT = item("lucky_rabbit_foot", Item::new,
                new Item.Properties().durability(50).rarity(Rarity.UNCOMMON));
        CURSED_CAT_PAW = item("cursed_cat_paw", Item::new,
                new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
        LOADED_DICE = item("loaded_dice", LoadedDiceItem::new,
                new Item.Properties().stacksTo(16));
        TOP_HAT = item("top_hat", TopHatItem::new, new Item.Properties().stacksTo(1));
        // The cane takes its attribute modifiers from CaneItem.attributes() and has 500 uses.
        DEALLIGER_CANE = item("dealliger_cane", CaneItem::new,
                new Item.Properties().durability(500).attributes(CaneItem.attributes())
                        .rarity(Rarity.RARE));
        PLAYING_CARDS = item("playing_cards", PlayingCardsItem::new,
                new Item.Properties().stacksTo(64));
        LOTTERY_TICKET = item("lottery_ticket", Item::new, new Item.Properties().stacksTo(1));
        SCRATCH_CARD = item("scratch_card", ScratchCardItem::new,
                new Item.Properties().stacksTo(64));
        // Only these five entity types get a spawn egg; each needs its CynerelEntities field
        // filled and registered already, because its key is read below.
        for (EntityType<?> type : List.of(CynerelEntities.BETLLIGER, CynerelEntities.DEALLIGER,
                CynerelEntities.CHIP_GOLEM, CynerelEntities.DEBT_COLLECTOR,
                CynerelEntities.PICKPOCKET)) {
            // DeferredSpawnEggItem wants a supplier of a Mob type, so the wildcard type is cast;
            // it holds only as long as each listed entity extends Mob.
            @SuppressWarnings("unchecked")
            var mob = (EntityType<? extends Mob>) type;
            // The egg name comes from the entity key path, so cynerel:betlliger becomes
            // betlliger_spawn_egg, matching the legacy aliases built in Cynerel.
            String name = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + "_spawn_egg";
            // Both egg colours are the same white value.
            SPAWN_EGGS.add(Registry.register(BuiltInRegistries.ITEM, Cynerel.id(name),
                    new DeferredSpawnEggItem(
                            () -> mob, 0xFFFFFF, 0xFFFFFF, new Item.Properties())));
        }
    }

    /**
     * Registers a single tab, cynerel:items, with the roulette table as its icon.
     */
    public static void registerTab() {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Cynerel.id("items"),
                CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.cynerel"))
                        .icon(() -> new ItemStack(CynerelBlocks.ROULETTE_TABLE))
                        .displayItems((context, entries) -> {
                            // Display order: items from item(), then CoreItems.creativeItems(),
                            // then spawn eggs.
                            TAB.forEach(entries::accept);
                            entries.acceptAll(CoreItems.creativeItems());
                            SPAWN_EGGS.forEach(entries::accept);
                        })
                        .build());
    }
}
