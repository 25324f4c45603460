// Stand-in for Minecraft: the kinds of loot roll the mods make.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
	public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN));

	private LootContextParamSets() {
	}
}
