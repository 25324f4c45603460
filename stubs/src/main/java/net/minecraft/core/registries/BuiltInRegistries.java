// Stand-in for Minecraft: the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
	// Every registry below, in the order RegisterEvent visits them.
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>((ResourceKey) ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
	public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT, null);
	public static final Registry<Block> BLOCK = make(Registries.BLOCK, "air");
	/**
	 * No default here, unlike Minecraft, whose entity type registry falls back to the pig.
	 */
	public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE, null);
	public static final Registry<Item> ITEM = make(Registries.ITEM, "air");
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB, null);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE, null);
	public static final Registry<StructureType<?>> STRUCTURE_TYPE = make(Registries.STRUCTURE_TYPE, null);
	public static final Registry<StructurePieceType> STRUCTURE_PIECE = make(Registries.STRUCTURE_PIECE, null);
	public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT, null);
	public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE, null);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE, null);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE, null);

	private BuiltInRegistries() {
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> Registry<T> make(ResourceKey<Registry<T>> key, String defaultPath) {
		MappedRegistry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath));
		((MappedRegistry) REGISTRY).register(ResourceKey.create((ResourceKey) REGISTRY.key(), key.location()), registry);
		return registry;
	}
}
