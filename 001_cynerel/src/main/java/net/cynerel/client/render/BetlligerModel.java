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
 * Villager-sized figure with free arms, shared by the betlliger, dealliger, debt collector and
 * pickpocket; each draws it with its own texture.
 */
public class BetlligerModel extends StateModel<CynerelRenderState> {
    /**
     * One layer serves all four figures; only the texture differs.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Cynerel.id("betlliger"), "main");

    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public BetlligerModel(ModelPart root) {
        super(root);
        // These names must match the ones createLayer adds, or getChild throws. Body and nose are
        // not fetched because nothing animates them.
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * A villager's proportions on a 64 by 64 sheet: a 10-pixel head with a nose, a 12-pixel body
     * and 12-pixel legs ending on the ground line at y 24.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The head pivots at the origin and its box runs from y -10 to 0, so it sits on the body's
        // top edge and turns about its base.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F),
                PartPose.ZERO);
        // As a child of the head, the nose turns with it. The offset and box put it at y -3..1 and
        // z -6..-4, just in front of the face at z -4.
        head.addOrReplaceChild("nose", CubeListBuilder.create()
                .texOffs(24, 0)
                .addBox(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offset(0.0F, -2.0F, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(16, 20)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F),
                PartPose.ZERO);
        // The shoulder pivot is at y 2 and the box hangs to y 12. With the pivot at x -5, the box
        // spans x -8..-4, just outside the body's -4..4.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(44, 22)
                .addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(-5.0F, 2.0F, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(44, 38)
                .addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(5.0F, 2.0F, 0.0F));
        // Legs pivot at the body's bottom edge, y 12, and reach y 24.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 22)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(-2.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(0, 38)
                .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(2.0F, 12.0F, 0.0F));
        // The 64 by 64 size must match the texture sheets, or the UVs land in the wrong place.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(CynerelRenderState state) {
        super.setupAnim(state);
        MobModels.look(state, this.head);
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.4F);
        // Arms swing against the legs on the same side, at half the legs' reach.
        MobModels.walk(state, this.leftArm, this.rightArm, 0.7F);
        // At an attack of 0 the walk pose is left alone. This runs after the walk, so the swing
        // adds to the arms' stride rotation. sin peaks at 1 when the attack reaches 0.5: the right
        // arm lifts up to 1.6 radians, the left up to 0.8.
        if (state.attack > 0.0F) {
            // One swing per attack: the arms rise to the front and fall back as attack runs 0 to 1.
            float swing = Mth.sin(state.attack * Mth.PI);
            this.rightArm.xRot -= swing * 1.6F;
            this.leftArm.xRot -= swing * 0.8F;
        }
    }
}
