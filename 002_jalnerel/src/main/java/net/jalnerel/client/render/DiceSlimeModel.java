/*
 * Builds the 8×8×8 cube layer shared by the dice slime and thrown dice, and poses it. showFace
 * turns the cube a quarter or half turn so the requested face points up. setupAnim adds a squash
 * that keeps volume, scaled by how fast the slime is walking.
 */
package net.jalnerel.client.render;

import net.jalnerel.JalneRel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.util.Mth;

public class DiceSlimeModel extends StateModel<DiceSlimeRenderer.State> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(JalneRel.id("dice_slime"), "main");

    private final ModelPart cube;

    public DiceSlimeModel(ModelPart root) {
        super(root);
        this.cube = root.getChild("cube");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The box spans -4..4 around the part origin. The 20 px offset puts its bottom at y=24,
        // the feet level of entity model space.
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.offset(0.0F, 20.0F, 0.0F));
        // The texture sheet is 32×16 pixels.
        return LayerDefinition.create(mesh, 32, 16);
    }

    /**
     * Each case sets one axis only, so it relies on the pose reset done in StateModel.setupAnim.
     * Face 1 and any unmatched value leave the cube unrotated.
     */
    public static void showFace(ModelPart cube, int face) {
        switch (face) {
            case 2 -> cube.xRot = Mth.HALF_PI;
            case 3 -> cube.zRot = -Mth.HALF_PI;
            case 4 -> cube.zRot = Mth.HALF_PI;
            case 5 -> cube.xRot = -Mth.HALF_PI;
            case 6 -> cube.xRot = Mth.PI;
            default -> {
            }
        }
    }

    @Override
    public void setupAnim(DiceSlimeRenderer.State state) {
        super.setupAnim(state);
        showFace(this.cube, state.face);
        // The sine has a period of 4π ≈ 12.6 ticks. Its ±0.04 amplitude is reached once
        // walkAnimationSpeed is at least 0.25, and a slime that is not walking stays at squish 1.
        float squish = 1.0F + Mth.sin(state.ageInTicks * 0.5F) * 0.04F
                * Math.min(1.0F, state.walkAnimationSpeed * 4.0F);
        this.cube.xScale = squish;
        this.cube.zScale = squish;
        // y takes the opposite change, so x/z at 1.04 gives y at 0.96 and the cube looks squashed
        // rather than grown.
        this.cube.yScale = 2.0F - squish;
    }
}
