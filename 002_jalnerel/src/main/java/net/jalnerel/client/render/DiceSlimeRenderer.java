/*
 * Renders dice slimes with DiceSlimeModel and a fixed texture. Each frame it copies the entity's
 * face and size class into a State. The scale hook draws small slimes at 0.55 and others at 1.1.
 */
package net.jalnerel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jalnerel.JalneRel;
import net.jalnerel.entity.DiceSlimeEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class DiceSlimeRenderer extends StateMobRenderer<DiceSlimeEntity, DiceSlimeRenderer.State, DiceSlimeModel> {
    private static final ResourceLocation TEXTURE = JalneRel.id("textures/entity/dice_slime.png");

    public static class State extends LivingRenderState {
        /**
         * Defaults before extraction: face 1 leaves the cube unrotated and scale 1 is no resizing.
         */
        public int face = 1;
        public float scale = 1.0F;
    }

    public DiceSlimeRenderer(EntityRendererProvider.Context context) {
        // The shadow radius stays 0.5 whatever size the slime is.
        super(context, new DiceSlimeModel(context.bakeLayer(DiceSlimeModel.LAYER)), 0.5F);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(DiceSlimeEntity die, State state, float partialTick) {
        super.extractRenderState(die, state, partialTick);
        state.face = die.face();
        state.scale = die.isSmall() ? 0.55F : 1.1F;
    }

    @Override
    public ResourceLocation getTextureLocation(State state) {
        return TEXTURE;
    }

    @Override
    protected void scale(State state, PoseStack poseStack) {
        // Uniform scaling, so small and large slimes keep the same cube proportions.
        poseStack.scale(state.scale, state.scale, state.scale);
    }
}
