// Stand-in for Minecraft: what the player's game mode allows.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
	public boolean invulnerable, flying, mayfly, instabuild;
	public boolean mayBuild = true;

	public void addSaveData(CompoundTag tag) {
		CompoundTag a = new CompoundTag();
		a.putBoolean("invulnerable", invulnerable);
		a.putBoolean("flying", flying);
		a.putBoolean("mayfly", mayfly);
		a.putBoolean("instabuild", instabuild);
		a.putBoolean("mayBuild", mayBuild);
		// Minecraft also saves flySpeed and walkSpeed here; this stub has no speeds.
		tag.put("abilities", a);
	}

	public void loadSaveData(CompoundTag tag) {
		if (!tag.contains("abilities")) return;
		CompoundTag a = tag.getCompound("abilities");
		invulnerable = a.getBoolean("invulnerable");
		flying = a.getBoolean("flying");
		mayfly = a.getBoolean("mayfly");
		instabuild = a.getBoolean("instabuild");
		mayBuild = a.getBoolean("mayBuild");
	}
}
