package net.cynerel.client.render;

import net.jalnerel.client.render.LivingRenderState;

/**
 * Per-frame snapshot for Cynerel mobs; texture, when set, takes precedence over variant.
 */
public class CynerelRenderState extends LivingRenderState {
    public float attack;
    public boolean flying;
    public int variant;
    public String texture;
}
