// Stand-in for Minecraft: the vanilla damage kinds, and the tags that group them.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
	ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
	ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
	ResourceKey<DamageType> MAGIC = key("magic");
	ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
	ResourceKey<DamageType> THROWN = key("thrown");
	// Vanilla ships these as data tags; the stand-in keeps the memberships the game relies on.
	Map<ResourceLocation, Set<ResourceKey<DamageType>>> TAGS = Map.of(
			ResourceLocation.withDefaultNamespace("bypasses_invulnerability"), Set.of(FELL_OUT_OF_WORLD, GENERIC_KILL));

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
	}
}
