// Stand-in for Minecraft: who asks for a block's shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
