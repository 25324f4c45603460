// Stand-in for Minecraft: makes the damage sources of a world.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	// Vanilla loads damage types as data; here they are fixed.
	private static final MappedRegistry<DamageType> TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE);

	static {
		for (ResourceKey<DamageType> key : new ResourceKey[] {DamageTypes.GENERIC_KILL, DamageTypes.FELL_OUT_OF_WORLD,
				DamageTypes.MAGIC, DamageTypes.MOB_ATTACK, DamageTypes.PLAYER_ATTACK, DamageTypes.THROWN}) {
			String path = key.location().getPath();
			String msg = switch (path) {
				case "out_of_world" -> "outOfWorld";
				case "generic_kill" -> "genericKill";
				case "mob_attack" -> "mob";
				case "player_attack" -> "player";
				default -> path;
			};
			TYPES.register(key, new DamageType(msg, 0.1F));
		}
	}

	/**
	 * The registries are ignored; every instance shares the fixed table built above.
	 */
	public DamageSources(RegistryAccess registries) {
	}

	public DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(holder(key));
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
		return new DamageSource(holder(key), direct, causing);
	}

	private static Holder<DamageType> holder(ResourceKey<DamageType> key) {
		// A key outside the six registered above throws NoSuchElementException, where the game
		// would find any type loaded from data.
		return TYPES.getHolder(key).orElseThrow();
	}

	public DamageSource genericKill() {
		return source(DamageTypes.GENERIC_KILL);
	}

	public DamageSource fellOutOfWorld() {
		return source(DamageTypes.FELL_OUT_OF_WORLD);
	}

	public DamageSource magic() {
		return source(DamageTypes.MAGIC);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return source(DamageTypes.MOB_ATTACK, mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player, player);
	}

	public DamageSource thrown(Entity projectile, Entity owner) {
		return source(DamageTypes.THROWN, projectile, owner);
	}
}
