// Stand-in for Minecraft: the boxes of one model part, as a layer definition lists them.
package net.minecraft.client.model.geom.builders;

// The boxes are only ever drawn, so none are kept.
public class CubeListBuilder {
	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	public CubeListBuilder texOffs(int u, int v) {
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
		return this;
	}
}
