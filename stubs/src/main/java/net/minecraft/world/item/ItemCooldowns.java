// Stand-in for Minecraft: per-item use cooldowns of a player.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	// Item -> {start tick, end tick}.
	private final Map<Item, int[]> cooldowns = new HashMap<>();
	private int tickCount;

	public boolean isOnCooldown(Item item) {
		return getCooldownPercent(item, 0F) > 0F;
	}

	public float getCooldownPercent(Item item, float partialTick) {
		int[] c = cooldowns.get(item);
		if (c == null) return 0F;
		float total = c[1] - c[0];
		float left = c[1] - (tickCount + partialTick);
		return total <= 0 ? 0F : Math.clamp(left / total, 0F, 1F);
	}

	// Called once a tick by the player.
	public void tick() {
		tickCount++;
		cooldowns.values().removeIf(c -> c[1] <= tickCount);
	}

	public void addCooldown(Item item, int ticks) {
		cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
	}
}
