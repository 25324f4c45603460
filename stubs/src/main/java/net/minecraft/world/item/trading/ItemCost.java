// Stand-in for Minecraft: what a trade asks for.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemCost(Item item, int count) {
	public static final Codec<ItemCost> CODEC = RecordCodecBuilder.create(i -> i.group(
			BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemCost::item),
			Codec.INT.optionalFieldOf("count", 1).forGetter(ItemCost::count)
	).apply(i, ItemCost::new));

	public ItemStack itemStack() {
		return new ItemStack(item, count);
	}

	/**
	 * Only the item is matched; Minecraft's ItemCost also tests its component predicate.
	 */
	public boolean test(ItemStack stack) {
		return stack.is(item);
	}
}
