/*
 * Renders thrown dice with DiceModel on the dice slime layer and texture, at a fixed 0.4 scale.
 * Each frame copies the entity's face and interpolated spin into a State.
 */
package net.jalnerel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jalnerel.JalneRel;
import net.jalnerel.entity.ThrownDiceEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ThrownDiceRenderer extends StateMobRenderer<ThrownDiceEntity, ThrownDiceRenderer.State, DiceModel> {
    private static final ResourceLocation TEXTURE = JalneRel.id("textures/entity/dice_slime.png");

    public static final float SCALE = 0.4F;

    public static class State extends LivingRenderState {
        /**
         * Left at 0 when the entity reports no face, which DiceModel treats as still tumbling.
         */
        public int face;
        public float spin;
    }

    public ThrownDiceRenderer(EntityRendererProvider.Context context) {
        // Uses a smaller 0.15 shadow than the slime's 0.5.
        super(context, new DiceModel(context.bakeLayer(DiceSlimeModel.LAYER)), 0.15F);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(ThrownDiceEntity die, State state, float partialTick) {
        super.extractRenderState(die, state, partialTick);
        state.face = die.face();
        // Degrees, which DiceModel converts to radians. With spinO 80, spin 100 and partialTick
        // 0.5, the value is 90.
        state.spin = Mth.lerp(partialTick, die.spinO, die.spin);
    }

    @Override
    public ResourceLocation getTextureLocation(State state) {
        return TEXTURE;
    }

    @Override
    protected void scale(State state, PoseStack poseStack) {
        poseStack.scale(SCALE, SCALE, SCALE);
    }
}
