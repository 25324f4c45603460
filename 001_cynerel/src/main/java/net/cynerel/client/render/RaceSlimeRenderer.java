/*
 * Draws a race slime with the dice model and picks one of four colour textures. The colour travels
 * through the dice state's face field, offset by one. getTextureLocation removes that offset and
 * clamps the index into the table. Spin is set to zero, and the model is drawn at 0.7 scale.
 */
package net.cynerel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cynerel.Cynerel;
import net.cynerel.entity.RaceSlimeEntity;
import net.jalnerel.client.render.DiceModel;
import net.jalnerel.client.render.DiceSlimeModel;
import net.jalnerel.client.render.StateMobRenderer;
import net.jalnerel.client.render.ThrownDiceRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Race slime drawn with the dice slime model and textured in the racer's colour. */
public class RaceSlimeRenderer extends StateMobRenderer<RaceSlimeEntity, ThrownDiceRenderer.State, DiceModel> {
    private static final String[] COLORS = {"red", "blue", "green", "yellow"};
    /**
     * One texture per COLORS entry, filled once by the static block, so a colour index matches a
     * texture index.
     */
    private static final net.minecraft.resources.ResourceLocation[] TEXTURES =
            new net.minecraft.resources.ResourceLocation[COLORS.length];

    static {
        for (int i = 0; i < COLORS.length; i++) {
            TEXTURES[i] = Cynerel.id("textures/entity/race_slime_" + COLORS[i] + ".png");
        }
    }

    public RaceSlimeRenderer(EntityRendererProvider.Context context) {
        super(context, new DiceModel(context.bakeLayer(DiceSlimeModel.LAYER)), 0.3F);
    }

    @Override
    public ThrownDiceRenderer.State createRenderState() {
        return new ThrownDiceRenderer.State();
    }

    @Override
    public void extractRenderState(RaceSlimeEntity entity, ThrownDiceRenderer.State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The face holds the colour plus one, and getTextureLocation subtracts the one again.
        state.face = 1 + entity.color();
        state.spin = 0.0F;
    }

    @Override
    public net.minecraft.resources.ResourceLocation getTextureLocation(ThrownDiceRenderer.State state) {
        // Out-of-range colours are clamped, e.g. colour 7 gives face 8, then index 7, then clamped
        // to 3 (yellow).
        return TEXTURES[Math.clamp(state.face - 1, 0, TEXTURES.length - 1)];
    }

    @Override
    protected void scale(ThrownDiceRenderer.State state, PoseStack poseStack) {
        poseStack.scale(0.7F, 0.7F, 0.7F);
    }
}
