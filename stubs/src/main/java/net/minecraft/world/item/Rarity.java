// Stand-in for Minecraft: how rare an item is.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Locale;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC;

	/**
	 * Unknown names throw here; Minecraft's codec gives an error result.
	 */
	public static final Codec<Rarity> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), r -> r.name().toLowerCase(Locale.ROOT));
}
