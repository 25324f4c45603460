/*
 * Poses the shared dice cube for a thrown die: face 0 tumbles it by the spin angle, and any other
 * face turns that face upward.
 */
package net.jalnerel.client.render;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class DiceModel extends StateModel<ThrownDiceRenderer.State> {
    private final ModelPart cube;

    public DiceModel(ModelPart root) {
        super(root);
        this.cube = root.getChild("cube");
    }

    @Override
    public void setupAnim(ThrownDiceRenderer.State state) {
        super.setupAnim(state);
        if (state.face == 0) {
            float angle = state.spin * Mth.DEG_TO_RAD;
            this.cube.xRot = angle;
            // z turns at 0.7 of the x rate so the tumble is not a single-axis spin; for example, a
            // spin of 90° gives xRot ≈ 1.57 and zRot ≈ 1.10 rad.
            this.cube.zRot = angle * 0.7F;
        } else {
            DiceSlimeModel.showFace(this.cube, state.face);
        }
    }
}
