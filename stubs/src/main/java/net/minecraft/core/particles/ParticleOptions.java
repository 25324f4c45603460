// Stand-in for Minecraft: what a particle is drawn from (nothing is drawn here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
