/*
 * Builds a CynerelRenderState for each mob every frame and draws it with one shared model at a
 * single uniform scale. extractRenderState copies the attack swing and an airborne flag, and
 * copies a variant and a named texture only from a BetlligerEntity. getTextureLocation then reads
 * that state and uses the named texture when there is one, otherwise the variant-indexed texture
 * list built in the constructor. The scale factor is applied twice: to the shadow radius at
 * construction and to the pose on each frame.
 */
package net.cynerel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.cynerel.Cynerel;
import net.cynerel.entity.BetlligerEntity;
import net.jalnerel.client.render.StateMobRenderer;
import net.jalnerel.client.render.StateModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Shared renderer for Cynerel mobs. The texture is picked by the mob's named
 * texture or its variant, and the model is scaled uniformly.
 */
public class CynerelRenderer<T extends Mob>
        extends StateMobRenderer<T, CynerelRenderState, StateModel<CynerelRenderState>> {
    /**
     * Texture locations built from the constructor's names, in the same order, so a variant number
     * indexes this array.
     */
    private final net.minecraft.resources.ResourceLocation[] textures;
    private final float scale;
    /** Cache of named custom textures. */
    private final Map<String, net.minecraft.resources.ResourceLocation> named = new HashMap<>();

    public CynerelRenderer(EntityRendererProvider.Context context, StateModel<CynerelRenderState> model,
            float shadow, float scale, String... textures) {
        // The shadow grows with the model, e.g. shadow 0.5 at scale 2 gives a radius of 1.0.
        super(context, model, shadow * scale);
        this.scale = scale;
        this.textures = new net.minecraft.resources.ResourceLocation[textures.length];
        for (int i = 0; i < textures.length; i++) {
            this.textures[i] = Cynerel.id("textures/entity/" + textures[i] + ".png");
        }
    }

    @Override
    public CynerelRenderState createRenderState() {
        return new CynerelRenderState();
    }

    @Override
    public void extractRenderState(T entity, CynerelRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.attack = entity.getAttackAnim(partialTick);
        state.flying = !entity.onGround();
        // Mobs other than BetlligerEntity get variant 0 and no named texture, so they are drawn
        // with the first texture.
        state.variant = entity instanceof BetlligerEntity betlliger ? betlliger.variant() : 0;
        state.texture = entity instanceof BetlligerEntity betlliger ? betlliger.texture() : null;
    }

    @Override
    public net.minecraft.resources.ResourceLocation getTextureLocation(CynerelRenderState state) {
        if (state.texture != null) {
            // Each distinct name builds its location once and then reuses it, so the map gains one
            // entry per name seen.
            return named.computeIfAbsent(state.texture,
                    name -> Cynerel.id("textures/entity/" + name + ".png"));
        }
        // Variants past the end use the last texture, e.g. variant 5 with three textures picks
        // index 2.
        return textures[Math.min(state.variant, textures.length - 1)];
    }

    @Override
    protected void scale(CynerelRenderState state, PoseStack poseStack) {
        poseStack.scale(scale, scale, scale);
    }
}
