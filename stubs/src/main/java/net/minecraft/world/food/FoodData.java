// Stand-in for Minecraft: a player's hunger (it does not drain here).
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;

	public void eat(int nutrition, float saturation) {
		foodLevel = Math.clamp(foodLevel + nutrition, 0, 20);
		saturationLevel = Math.clamp(saturationLevel + saturation, 0.0F, foodLevel);
	}

	public void eat(FoodProperties food) {
		eat(food.nutrition(), food.saturation());
	}

	public boolean needsFood() {
		return foodLevel < 20;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	/**
	 * Only the level and saturation are kept; exhaustion and the food timer are neither read nor
	 * written.
	 */
	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("foodLevel")) {
			foodLevel = tag.getInt("foodLevel");
			saturationLevel = tag.getFloat("foodSaturationLevel");
		}
	}

	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("foodLevel", foodLevel);
		tag.putFloat("foodSaturationLevel", saturationLevel);
	}
}
