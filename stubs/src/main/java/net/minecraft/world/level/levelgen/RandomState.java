// Stand-in for Minecraft: the noise state of a generator (the ground here is flat, so it holds nothing).
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
