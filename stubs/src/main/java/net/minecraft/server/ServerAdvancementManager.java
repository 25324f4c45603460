// Stand-in for Minecraft: the advancements the server knows, read from the mods' data on first use.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private Map<ResourceLocation, AdvancementHolder> advancements;

	public synchronized AdvancementHolder get(ResourceLocation id) {
		if (advancements == null) advancements = Advancement.loadAll();
		return advancements.get(id);
	}
}
