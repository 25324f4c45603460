// Stand-in for Minecraft: where drawn vertices would go; nothing is drawn, so it holds nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
