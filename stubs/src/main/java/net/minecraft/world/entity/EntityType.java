// Stand-in for Minecraft: a kind of entity with its factory, size and registry id; vanilla types the project names.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
	public static final EntityType<Creeper> CREEPER = register("creeper", Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));
	public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
	public static final EntityType<Pillager> PILLAGER = register("pillager", Builder.of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
	// Players are made by the game, never by this factory.
	public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = register("player", Builder.<net.minecraft.world.entity.player.Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));
	public static final EntityType<Vindicator> VINDICATOR = register("vindicator", Builder.of(Vindicator::new, MobCategory.MONSTER).sized(0.6F, 1.95F));

	private final EntityFactory<T> factory;
	private final float width, height;
	private String descriptionId;

	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), builder.build(id));
	}

	// Level lookups by type (level.getEntities(type, filter)) pick entities of exactly this type.
	@Override
	@SuppressWarnings("unchecked")
	public T tryCast(Entity entity) {
		return entity.getType() == this ? (T) entity : null;
	}

	public static ResourceLocation getKey(EntityType<?> type) {
		return BuiltInRegistries.ENTITY_TYPE.getKey(type);
	}

	public static Optional<EntityType<?>> byString(String id) {
		ResourceLocation key = ResourceLocation.tryParse(id);
		return key == null ? Optional.empty() : Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.get(key));
	}

	// A saved entity (save() wrote its "id") made anew and loaded.
	public static Optional<Entity> create(CompoundTag tag, Level level) {
		return byString(tag.getString("id")).map(type -> (Entity) type.create(level)).map(entity -> {
			entity.load(tag);
			return entity;
		});
	}

	public T create(Level level) {
		// Always builds; vanilla returns null when the type's required features are not enabled in
		// the level.
		return factory.create(this, level);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation key = getKey(this);
			descriptionId = "entity." + key.getNamespace() + "." + key.getPath().replace('/', '.');
		}
		return descriptionId;
	}

	public Component getDescription() {
		return Component.translatable(getDescriptionId());
	}

	@Override
	public String toString() {
		return getDescriptionId();
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F, height = 1.8F;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		// Natural spawning by category is not simulated, so the category is not kept.
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		// Tracking only matters to a networked client.
		public Builder<T> clientTrackingRange(int range) {
			return this;
		}

		/**
		 * Ignored like the tracking range; vanilla keeps it for how often updates are sent.
		 */
		public Builder<T> updateInterval(int interval) {
			return this;
		}

		public EntityType<T> build(String id) {
			return new EntityType<>(factory, width, height);
		}
	}
}
