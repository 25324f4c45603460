// Stand-in for Minecraft: the vanilla blocks the mods name, registered under minecraft: ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
	public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
	public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1, 3600000)));
	/**
	 * Most blocks here share a strength of 1.5, unlike their own values in Minecraft: dirt is 0.5
	 * there, and stone resists explosions at 6.
	 */
	public static final Block DIRT = register("dirt", new Block(Properties.of().strength(1.5F)));
	/**
	 * A plain Block here, so it never ticks randomly. Minecraft's grass block does, to spread and
	 * decay.
	 */
	public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(1.5F)));
	public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().strength(1.5F)));
	public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().strength(1.5F)));
	public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block SAND = register("sand", new Block(Properties.of().strength(1.5F)));
	public static final Block SANDSTONE = register("sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block CHISELED_SANDSTONE = register("chiseled_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block CUT_SANDSTONE = register("cut_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block SMOOTH_RED_SANDSTONE = register("smooth_red_sandstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block SMOOTH_QUARTZ = register("smooth_quartz", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block STONE_BRICKS = register("stone_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block DEEPSLATE_TILES = register("deepslate_tiles", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block BLACKSTONE = register("blackstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block POLISHED_BASALT = register("polished_basalt", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block NETHER_BRICKS = register("nether_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block NETHER_WART_BLOCK = register("nether_wart_block", new Block(Properties.of().strength(1.5F)));
	public static final Block CRIMSON_PLANKS = register("crimson_planks", new Block(Properties.of().strength(1.5F)));
	public static final Block STRIPPED_WARPED_STEM = register("stripped_warped_stem", new Block(Properties.of().strength(1.5F)));
	public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(1.5F)));
	public static final Block STRIPPED_DARK_OAK_LOG = register("stripped_dark_oak_log", new Block(Properties.of().strength(1.5F)));
	public static final Block TERRACOTTA = register("terracotta", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block RED_TERRACOTTA = register("red_terracotta", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block YELLOW_TERRACOTTA = register("yellow_terracotta", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block BLACK_CONCRETE = register("black_concrete", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block RED_WOOL = register("red_wool", new Block(Properties.of().strength(1.5F)));
	public static final Block YELLOW_WOOL = register("yellow_wool", new Block(Properties.of().strength(1.5F)));
	public static final Block MAGENTA_WOOL = register("magenta_wool", new Block(Properties.of().strength(1.5F)));
	public static final Block PURPLE_WOOL = register("purple_wool", new Block(Properties.of().strength(1.5F)));
	public static final Block GOLD_BLOCK = register("gold_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block EMERALD_BLOCK = register("emerald_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block IRON_BARS = register("iron_bars", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F).noOcclusion()));
	public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().strength(1.5F).noOcclusion()));
	public static final Block ORANGE_STAINED_GLASS = register("orange_stained_glass", new Block(Properties.of().strength(1.5F).noOcclusion()));
	public static final Block PURPLE_STAINED_GLASS = register("purple_stained_glass", new Block(Properties.of().strength(1.5F).noOcclusion()));
	public static final Block RED_STAINED_GLASS = register("red_stained_glass", new Block(Properties.of().strength(1.5F).noOcclusion()));
	public static final Block YELLOW_STAINED_GLASS = register("yellow_stained_glass", new Block(Properties.of().strength(1.5F).noOcclusion()));
	public static final Block DARK_OAK_FENCE = register("dark_oak_fence", new Block(Properties.of().strength(1.5F)));
	public static final Block BIRCH_FENCE = register("birch_fence", new Block(Properties.of().strength(1.5F)));
	public static final Block NETHER_BRICK_FENCE = register("nether_brick_fence", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	/**
	 * A plain Block with no properties and no use action. Minecraft's chest is a ChestBlock with
	 * facing, type and waterlogged properties and a menu. Many other entries here, such as fences,
	 * panes, bars, lanterns, barrel and brewing stand, are also plain Blocks, where the game uses
	 * dedicated classes.
	 */
	public static final Block CHEST = register("chest", new Block(Properties.of().strength(1.5F)));
	public static final Block BARREL = register("barrel", new Block(Properties.of().strength(1.5F)));
	public static final Block BREWING_STAND = register("brewing_stand", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)));
	public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(Properties.of().strength(1.5F)));
	public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().strength(1).lightLevel(s -> 15)));
	public static final Block SHROOMLIGHT = register("shroomlight", new Block(Properties.of().strength(1).lightLevel(s -> 15)));
	public static final Block LANTERN = register("lantern", new Block(Properties.of().requiresCorrectToolForDrops().strength(1).lightLevel(s -> 15)));
	public static final Block SOUL_LANTERN = register("soul_lantern", new Block(Properties.of().requiresCorrectToolForDrops().strength(1).lightLevel(s -> 10)));
	public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(Properties.of().strength(1).lightLevel(s -> 15)));
	/**
	 * A plain Block that only reports its fluid. Minecraft uses a LiquidBlock backed by its fluid
	 * classes.
	 */
	public static final Block WATER = register("water", new Block(Properties.of().noCollission().strength(100).fluid(FluidState.WATER)));
	public static final Block LAVA = register("lava", new Block(Properties.of().noCollission().strength(100).lightLevel(s -> 15).fluid(FluidState.LAVA)));
	public static final Block SANDSTONE_STAIRS = register("sandstone_stairs", new StairBlock(SANDSTONE.defaultBlockState(), Properties.of().strength(2)));
	public static final Block BLACKSTONE_STAIRS = register("blackstone_stairs", new StairBlock(BLACKSTONE.defaultBlockState(), Properties.of().strength(2)));
	/**
	 * Based on oak planks here, where Minecraft bases dark oak stairs on dark oak planks.
	 */
	public static final Block DARK_OAK_STAIRS = register("dark_oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), Properties.of().strength(2)));
	public static final Block LADDER = register("ladder", new LadderBlock(Properties.of().strength(0.4F).noOcclusion()));
	public static final Block RED_CARPET = register("red_carpet", new CarpetBlock(Properties.of().strength(0.1F)));
	public static final Block PURPLE_CARPET = register("purple_carpet", new CarpetBlock(Properties.of().strength(0.1F)));
	public static final Block RED_BED = register("red_bed", new BedBlock(Properties.of().strength(0.2F).noOcclusion()));

	private Blocks() {
	}

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
