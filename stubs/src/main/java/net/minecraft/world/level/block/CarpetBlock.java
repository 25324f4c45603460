// Stand-in for Minecraft: a one-pixel carpet.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

/**
 * Full-cube shape here, unlike Minecraft's one-pixel carpet.
 */
public class CarpetBlock extends Block {
	public CarpetBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends CarpetBlock> codec() {
		return simpleCodec(CarpetBlock::new);
	}
}
