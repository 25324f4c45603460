// Stand-in for Minecraft: Blaze3D's stack of drawing transforms; nothing is drawn or reads a pose, so it only checks that pushes and pops pair up.
package com.mojang.blaze3d.vertex;

public class PoseStack {
	private int depth;

	public void pushPose() {
		depth++;
	}

	public void popPose() {
		if (depth == 0) {
			throw new IllegalStateException("popPose without pushPose");
		}
		depth--;
	}

	/**
	 * Does nothing in this stub, while Minecraft's version moves the top pose.
	 */
	public void translate(double x, double y, double z) {
	}

	public void scale(float x, float y, float z) {
	}
}
