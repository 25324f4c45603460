/*
 * Builds and animates the chip golem's model. createLayer lays out six boxes on a 64 by 64 sheet,
 * the constructor looks up the five parts that move, and setupAnim poses them each frame from the
 * render state. The head, arms and legs go through MobModels' look and walk helpers first. An
 * attack then adds one raise and drop of both arms on top of that walking pose.
 */
package net.cynerel.client.render;

import net.cynerel.Cynerel;
import net.jalnerel.client.render.StateModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Stocky golem of stacked chips, 24 pixels from head to feet; the renderer's scale of 1.35 makes
 * it about two blocks tall.
 */
public class ChipGolemModel extends StateModel<CynerelRenderState> {
    /**
     * The renderer's layer key for this model, formed from the id chip_golem and the layer name
     * main.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Cynerel.id("chip_golem"), "main");

    /**
     * Only these five parts are posed; the body is built in createLayer but never moved, so no
     * field keeps it.
     */
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Each name looked up here must match a name given in createLayer, or getChild fails.
     */
    public ChipGolemModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * Small head on a wide body, long arms hanging to the knees and short legs; texture sheet is
     * 64 by 64.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The head spans y 0 to 6, the body 6 to 16 and the legs 16 to 24, so the feet end on the
        // ground line at y 24.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-3.5F, -6.0F, -3.5F, 7.0F, 6.0F, 7.0F),
                PartPose.offset(0.0F, 6.0F, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 14)
                .addBox(-6.0F, 0.0F, -4.0F, 12.0F, 10.0F, 8.0F),
                PartPose.offset(0.0F, 6.0F, 0.0F));
        // Each arm box reaches 3 pixels outward from x -6 or 6, flush with the body's sides, and
        // runs from y 6 to 20, halfway down the legs.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(40, 0)
                .addBox(-3.0F, -1.0F, -2.5F, 3.0F, 14.0F, 5.0F),
                PartPose.offset(-6.0F, 7.0F, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(40, 20)
                .addBox(0.0F, -1.0F, -2.5F, 3.0F, 14.0F, 5.0F),
                PartPose.offset(6.0F, 7.0F, 0.0F));
        // The texture areas do not overlap. A box uses 2×(depth+width) by depth+height pixels, so
        // a leg at 0,32 takes 20 by 13 and the left leg can start at u 20.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 32)
                .addBox(-2.5F, 0.0F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.offset(-3.0F, 16.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(20, 32)
                .addBox(-2.5F, 0.0F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.offset(3.0F, 16.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CynerelRenderState state) {
        super.setupAnim(state);
        MobModels.look(state, this.head);
        // Short legs take short, heavy steps.
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.0F);
        // The arms are passed left first, the reverse of the legs, and get a smaller reach of 0.6.
        MobModels.walk(state, this.leftArm, this.rightArm, 0.6F);
        // At attack 0 the block is skipped; the sine would be 0 there anyway.
        if (state.attack > 0.0F) {
            // Both arms slam up and down together, like an iron golem's blow.
            float swing = Mth.sin(state.attack * Mth.PI) * 1.8F;
            // At attack 0.5 the swing peaks at 1.8 radians; at 0.25 it is about 1.27. Subtracting
            // after walk adds the blow to the walking pose rather than replacing it.
            this.rightArm.xRot -= swing;
            this.leftArm.xRot -= swing;
        }
    }
}
