/*
 * Adapts MobRenderer to a render-state style. Each render call builds a fresh state, fills it from
 * the entity, stores it and hands it to the model, then delegates to MobRenderer.render. The
 * texture and scale hooks MobRenderer calls during that render read the stored state and forward
 * to the state-based overloads that subclasses implement. The stored field holds only the most
 * recent render's state, so one renderer instance works through entities one at a time.
 */
package net.jalnerel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class StateMobRenderer<T extends Mob, S extends LivingRenderState, M extends StateModel<S>>
        extends MobRenderer<T, EntityModel<T>> {
    private final M stateModel;

    private S state;

    protected StateMobRenderer(EntityRendererProvider.Context context, M model, float shadow) {
        // A raw cast is needed because StateModel is typed on Entity, not on T.
        super(context, (EntityModel) model, shadow);
        this.stateModel = model;
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.partialTick = partialTick;
        // Includes the partial tick: tickCount 40 with partialTick 0.25 gives 40.25.
        state.ageInTicks = entity.tickCount + partialTick;
        state.walkAnimationPos = entity.walkAnimation.position(partialTick);
        state.walkAnimationSpeed = entity.walkAnimation.speed(partialTick);
        state.bodyRot = entity.yBodyRot;
        state.isBaby = entity.isBaby();
        // The red tint shows while the mob is hurt or dying.
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
    }

    public abstract ResourceLocation getTextureLocation(S state);

    protected void scale(S state, PoseStack poseStack) {
    }

    protected M stateModel() {
        return stateModel;
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        S current = this.createRenderState();
        this.extractRenderState(entity, current, partialTick);
        // Stored so the texture and scale hooks called inside super.render can reach this frame's
        // state.
        this.state = current;
        this.stateModel.prepare(current);
        super.render(entity, yaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // If the texture is asked for before any render, a state is built at partial tick 0 so the
        // lookup still has one.
        if (this.state == null) {
            this.state = this.createRenderState();
            this.extractRenderState(entity, this.state, 0.0F);
        }
        return this.getTextureLocation(this.state);
    }

    @Override
    protected void scale(T entity, PoseStack poseStack, float partialTick) {
        // Before the first render there is no state, so no extra scaling is applied.
        if (this.state != null) {
            this.scale(this.state, poseStack);
        }
    }
}
