// Stand-in for Minecraft: a set of equipment slots an item modifier applies in.
package net.minecraft.world.entity;

/**
 * Only MAINHAND is here. Minecraft has more groups.
 */
public enum EquipmentSlotGroup {
	MAINHAND;

	public boolean test(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND;
	}
}
