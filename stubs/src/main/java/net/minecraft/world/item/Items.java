// Stand-in for Minecraft: the vanilla items the mods name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's Items declares every vanilla item, many with more properties than shown here, such
 * as the enchanted golden apple's food; this stub registers only the items listed.
 */
public final class Items {
	public static final Item AIR = register("air", new Item.Properties());
	public static final Item PAPER = register("paper", new Item.Properties());
	public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
	public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
	public static final Item DIAMOND = register("diamond", new Item.Properties());
	public static final Item EMERALD = register("emerald", new Item.Properties());
	public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
	public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item.Properties());
	public static final Item NETHER_STAR = register("nether_star", new Item.Properties().rarity(Rarity.UNCOMMON));
	public static final Item ELYTRA = register("elytra", new Item.Properties().durability(432).rarity(Rarity.UNCOMMON));
	public static final Item TRIDENT = register("trident", new Item.Properties().durability(250).rarity(Rarity.EPIC));
	public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item.Properties().rarity(Rarity.UNCOMMON));
	public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
	public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties().rarity(Rarity.EPIC));
	public static final Item NAME_TAG = register("name_tag", new Item.Properties());
	public static final Item SADDLE = register("saddle", new Item.Properties().stacksTo(1));
	public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item.Properties().rarity(Rarity.UNCOMMON));
	public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties().stacksTo(16));
	public static final Item BELL = register("bell", new Item.Properties());
	public static final Item FERN = register("fern", new Item.Properties());
	public static final Item MELON_SLICE = register("melon_slice", new Item.Properties());
	public static final Item SWEET_BERRIES = register("sweet_berries", new Item.Properties());
	public static final Item SHULKER_SHELL = register("shulker_shell", new Item.Properties());
	// Not named by the project, but players build chip golems with it (a golem's head).
	public static final Item CARVED_PUMPKIN = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("carved_pumpkin"),
			new BlockItem(net.minecraft.world.level.block.Blocks.CARVED_PUMPKIN, new Item.Properties()));

	private Items() {
	}

	private static Item register(String name, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(properties));
	}
}
