/*
 * Sets model part rotations from a CynerelRenderState: walk swings two limbs in opposite phase,
 * and look turns a head to the state's angles, converted from degrees to radians.
 */
package net.cynerel.client.render;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/** Small pose helpers shared between the mob models. */
final class MobModels {
    private MobModels() {
    }

    static void walk(CynerelRenderState state, ModelPart right, ModelPart left, float amount) {
        // The swing scales with walk speed, so at speed zero both limbs rest at 0.
        right.xRot = Mth.cos(state.walkAnimationPos * 0.6662F) * amount * state.walkAnimationSpeed;
        // Adding PI puts the left limb half a cycle behind, so it swings back while the right
        // swings forward.
        left.xRot = Mth.cos(state.walkAnimationPos * 0.6662F + Mth.PI) * amount * state.walkAnimationSpeed;
    }

    static void look(CynerelRenderState state, ModelPart head) {
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
    }
}
