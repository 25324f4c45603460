/*
 * Holds the mod's entity types, registers them in the entity-type registry under the mod's
 * namespace, and supplies their attribute sets. register() must run before attributes() or any
 * read of the fields, since each field stays null until then. THROWN_CARD is the only registered
 * type that attributes() gives no attribute set.
 */
package net.cynerel.entity;

import net.cynerel.Cynerel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public final class CynerelEntities {
    /**
     * Assigned by register(); null before that, as are the fields below.
     */
    public static EntityType<BetlligerEntity> BETLLIGER;
    public static EntityType<DealligerEntity> DEALLIGER;
    public static EntityType<ChipGolemEntity> CHIP_GOLEM;
    public static EntityType<RaceSlimeEntity> RACE_SLIME;
    public static EntityType<DebtCollectorEntity> DEBT_COLLECTOR;
    public static EntityType<PickpocketEntity> PICKPOCKET;
    public static EntityType<ThrownCardEntity> THROWN_CARD;

    private CynerelEntities() {
    }

    /**
     * Each type gets its width and height in blocks and a client tracking range in chunks; the
     * humanoid types share a 0.6 by 2.1 box.
     */
    public static void register() {
        BETLLIGER = register("betlliger", EntityType.Builder.of(BetlligerEntity::new, MobCategory.MISC)
                .sized(0.6F, 2.1F).clientTrackingRange(10));
        DEALLIGER = register("dealliger", EntityType.Builder.of(DealligerEntity::new, MobCategory.MISC)
                .sized(0.6F, 2.1F).clientTrackingRange(10));
        CHIP_GOLEM = register("chip_golem", EntityType.Builder.of(ChipGolemEntity::new, MobCategory.MISC)
                .sized(1.4F, 2.7F).clientTrackingRange(10));
        RACE_SLIME = register("race_slime", EntityType.Builder.of(RaceSlimeEntity::new, MobCategory.MISC)
                .sized(0.6F, 0.6F).clientTrackingRange(10));
        DEBT_COLLECTOR = register("debt_collector", EntityType.Builder.of(DebtCollectorEntity::new, MobCategory.MISC)
                .sized(0.6F, 2.1F).clientTrackingRange(10));
        // Projectile: small hitbox, short tracking range.
        THROWN_CARD = register("thrown_card", EntityType.Builder.<ThrownCardEntity>of(ThrownCardEntity::new, MobCategory.MISC)
                .sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10));
        PICKPOCKET = register("pickpocket", EntityType.Builder.of(PickpocketEntity::new, MobCategory.MISC)
                .sized(0.6F, 2.1F).clientTrackingRange(10));
    }

    /**
     * Puts one attribute set per type; a null field here means register() has not run yet.
     */
    public static void attributes(final EntityAttributeCreationEvent event) {
        event.put(BETLLIGER, BetlligerEntity.createAttributes().build());
        event.put(DEALLIGER, DealligerEntity.createAttributes().build());
        event.put(CHIP_GOLEM, ChipGolemEntity.createAttributes().build());
        event.put(RACE_SLIME, RaceSlimeEntity.createAttributes().build());
        event.put(DEBT_COLLECTOR, DebtCollectorEntity.createAttributes().build());
        event.put(PICKPOCKET, PickpocketEntity.createAttributes().build());
    }

    private static <T extends Entity> EntityType<T> register(final String name,
                                                             final EntityType.Builder<T> builder) {
        // The key's id comes from Cynerel.id, and its location string is passed to build() as the
        // type's id before the built type is registered under that key.
        final ResourceKey<EntityType<?>> key =
                ResourceKey.create(Registries.ENTITY_TYPE, Cynerel.id(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key.location().toString()));
    }
}
