// Stand-in for Minecraft: extra tooltip lines of an item stack.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public record ItemLore(List<Component> lines) {
	public static final ItemLore EMPTY = new ItemLore(List.of());
	/**
	 * No line limit here; Minecraft caps lore at 256 lines.
	 */
	public static final Codec<ItemLore> CODEC = ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);
}
