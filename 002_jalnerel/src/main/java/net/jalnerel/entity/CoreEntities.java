/*
 * Creates and registers the two entity types: a monster-category slime sized 0.9 and a
 * misc-category thrown die sized 0.35, both tracked by clients within a range of 8. register() has
 * to run before anything reads DICE_SLIME or THROWN_DICE, because both static fields stay null
 * until it does.
 */
package net.jalnerel.entity;

import net.jalnerel.JalneRel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Entity type registration.
 */
public final class CoreEntities {
    public static EntityType<DiceSlimeEntity> DICE_SLIME;

    private CoreEntities() {
    }

    public static void register() {
        DICE_SLIME = register("dice_slime",
                EntityType.Builder.of(DiceSlimeEntity::new, MobCategory.MONSTER)
                        .sized(0.9F, 0.9F)
                        .clientTrackingRange(8));
        THROWN_DICE = register("thrown_dice",
                EntityType.Builder.<ThrownDiceEntity>of(ThrownDiceEntity::new, MobCategory.MISC)
                        .sized(0.35F, 0.35F)
                        .clientTrackingRange(8));
    }

    public static EntityType<ThrownDiceEntity> THROWN_DICE;

    /**
     * One key serves as the registry entry and, through its string location, as the builder's type
     * id, so the two cannot drift apart.
     */
    private static <T extends Entity> EntityType<T> register(String name,
                                                             EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE,
                JalneRel.id(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                builder.build(key.location().toString()));
    }
}
