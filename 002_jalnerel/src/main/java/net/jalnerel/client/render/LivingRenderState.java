/*
 * Per-frame snapshot of a living entity's animation values, filled by StateMobRenderer and
 * StateModel and extended by each renderer's State.
 */
package net.jalnerel.client.render;

public class LivingRenderState {
    public float ageInTicks;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float yRot;
    public float xRot;
    public float bodyRot;
    public float partialTick;
    public boolean isBaby;
    public boolean hasRedOverlay;
}
