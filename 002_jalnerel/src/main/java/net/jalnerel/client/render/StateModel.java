/*
 * Bridges HierarchicalModel's entity-based setupAnim to a state-based one. The renderer stores a
 * state with prepare, and the final entity overload copies the vanilla animation arguments into it
 * before calling the state overload. Subclasses call super.setupAnim(state) first, so every part
 * starts from its default pose.
 */
package net.jalnerel.client.render;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class StateModel<S extends LivingRenderState> extends HierarchicalModel<Entity> {
    private final ModelPart root;

    private S pending;

    protected StateModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    void prepare(S state) {
        this.pending = state;
    }

    public void setupAnim(S state) {
        this.root.getAllParts().forEach(ModelPart::resetPose);
    }

    @Override
    public final void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        S state = this.pending;
        // With no prepared state nothing is posed, and the parts keep their last pose.
        if (state == null) {
            return;
        }
        // Replaces the extracted walk and age values with the ones MobRenderer passes for this
        // frame.
        state.walkAnimationPos = limbSwing;
        state.walkAnimationSpeed = limbSwingAmount;
        state.ageInTicks = ageInTicks;
        state.yRot = netHeadYaw;
        state.xRot = headPitch;
        this.setupAnim(state);
    }
}
