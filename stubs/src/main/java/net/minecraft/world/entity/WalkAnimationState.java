// Stand-in for Minecraft: how far and how fast a living entity's legs have swung (read by renderers).
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speedOld, speed, position;

	public void update(float movement, float multiplier) {
		speedOld = speed;
		speed += (Math.min(movement, 1.0F) - speed) * multiplier;
		position += speed;
	}

	public float speed(float partialTick) {
		return speedOld + (speed - speedOld) * partialTick;
	}

	public float position(float partialTick) {
		return position - speed * (1.0F - partialTick);
	}
}
