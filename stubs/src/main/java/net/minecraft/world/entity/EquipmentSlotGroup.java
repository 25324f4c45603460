// Stand-in for Minecraft: a set of equipment slots an item modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
	ANY, MAINHAND, OFFHAND, HAND, HEAD, ARMOR;

	public boolean test(EquipmentSlot slot) {
		return switch (this) {
			case ANY -> true;
			case MAINHAND -> slot == EquipmentSlot.MAINHAND;
			case OFFHAND -> slot == EquipmentSlot.OFFHAND;
			case HAND -> slot.getType() == EquipmentSlot.Type.HAND;
			case HEAD -> slot == EquipmentSlot.HEAD;
			case ARMOR -> slot.isArmor();
		};
	}
}
