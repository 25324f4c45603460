// Stand-in for Minecraft: draws a living entity through its model: poses it from the entity, then (inertly) draws it with its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
	protected M model;

	// The shadow is only drawn, so its radius is not kept.
	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
	}

	public M getModel() {
		return model;
	}

	@Override
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		poseStack.pushPose();
		// Rotations are read as they stand, not interpolated by partialTick as in Minecraft.
		float bodyRot = entity.yBodyRot;
		float netHeadYaw = Mth.wrapDegrees(entity.yHeadRot - bodyRot);
		float ageInTicks = entity.tickCount + partialTick;
		scale(entity, poseStack, partialTick);
		poseStack.translate(0.0, -1.501, 0.0);
		// Unlike Minecraft, passengers, dead mobs and babies get no special limb swing.
		float limbSwing = entity.walkAnimation.position(partialTick);
		float limbSwingAmount = Math.min(entity.walkAnimation.speed(partialTick), 1.0F);
		model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
		model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, entity.getXRot());
		// The texture picks the render type the model would be drawn with.
		getTextureLocation(entity);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
	}

	protected void scale(T entity, PoseStack poseStack, float partialTick) {
	}
}
