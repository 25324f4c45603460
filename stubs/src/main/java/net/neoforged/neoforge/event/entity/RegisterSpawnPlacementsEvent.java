// Stand-in for NeoForge: mods set where their mobs may spawn naturally; kept in PLACEMENTS for whoever spawns mobs.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
	public enum Operation {
		OR, AND, REPLACE
	}

	// A type's predicates combine in order by their operations; REPLACE drops what was there.
	public record Placement(SpawnPlacementType placementType, Heightmap.Types heightmap, List<SpawnPlacements.SpawnPredicate<?>> predicates, List<Operation> operations) {
	}

	public static final Map<EntityType<?>, Placement> PLACEMENTS = new HashMap<>();

	public <T extends net.minecraft.world.entity.Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
			Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
		Placement old = PLACEMENTS.get(entityType);
		if (old == null || operation == Operation.REPLACE) old = new Placement(placementType, heightmap, new ArrayList<>(), new ArrayList<>());
		old.predicates().add(predicate);
		old.operations().add(operation);
		PLACEMENTS.put(entityType, old);
	}
}
