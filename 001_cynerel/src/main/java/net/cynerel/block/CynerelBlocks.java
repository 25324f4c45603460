/*
 * Holds static block fields that register() fills in. Every block goes through register(name,
 * factory, properties), which registers it under Cynerel.id and queues it so registerItems can
 * later create a matching BlockItem and add it to CynerelItems.TAB. register() must run before
 * registerItems and before any code reads the fields, which stay null until then. Decor blocks go
 * through decor(), which also records them in DECOR and in a name map read by decor(name).
 */
package net.cynerel.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.cynerel.Cynerel;
import net.cynerel.CynerelItems;
import net.cynerel.casino.CynerelGames;
import net.jalnerel.network.CasinoOpenPayload;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * The mod's blocks: the casino game blocks, each opening the game with its number, plus decor,
 * the casino safe and the hotel door. Every registered block also gets a block item.
 */
public final class CynerelBlocks {

    /**
     * Each game block field is assigned in register() and stays null before it runs.
     */
    public static Block SLOT_MACHINE;
    public static Block ROULETTE_TABLE;
    public static Block BLACKJACK_TABLE;
    public static Block CRAPS_TABLE;
    public static Block WHEEL_OF_FORTUNE;
    public static Block VIDEO_POKER;
    public static Block PLINKO_BOARD;
    public static Block RACE_BOARD;
    public static Block LOTTERY_BOARD;

    private CynerelBlocks() {
    }

    /**
     * Blocks are registered in this order: game blocks, then decor, then the safe and the door.
     * BLOCK_ITEMS keeps this order, so their items are registered and passed to CynerelItems.TAB
     * in the same order.
     */
    public static void register() {
        // Game numbers are not in field order: plinko is 6 and the race and lottery boards are 8
        // and 9, and the number 7 is never used here. Each number must match what
        // CynerelCasino.open expects.
        SLOT_MACHINE = register("slot_machine", p -> new CasinoBlock(CasinoOpenPayload.SLOTS,
                Block.box(2.0, 0.0, 2.0, 14.0, 24.0, 14.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_RED)
                        .strength(2.5F, 6.0F)
                        .sound(SoundType.METAL)
                        .lightLevel(s -> 10)
                        .noOcclusion());
        // The roulette and blackjack boxes span the full width in x and z, so the quarter-turned
        // copy in CasinoBlock is identical to the original.
        ROULETTE_TABLE = register("roulette_table", p -> new CasinoBlock(CasinoOpenPayload.ROULETTE,
                        Block.box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_GREEN)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion());
        BLACKJACK_TABLE = register("blackjack_table", p -> new CasinoBlock(CasinoOpenPayload.BLACKJACK,
                        Block.box(0.0, 0.0, 0.0, 16.0, 13.0, 16.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_GREEN)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion());
        // From here on, game numbers come from CynerelGames, while the first three come from
        // CasinoOpenPayload.
        CRAPS_TABLE = register("craps_table", p -> new CasinoBlock(CynerelGames.CRAPS,
                        Block.box(0.0, 0.0, 0.0, 16.0, 13.0, 16.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_GREEN)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion());
        WHEEL_OF_FORTUNE = register("wheel_of_fortune", p -> new CasinoBlock(CynerelGames.WHEEL,
                        Block.box(2.0, 0.0, 2.0, 14.0, 24.0, 14.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD)
                        .strength(2.5F, 6.0F)
                        .sound(SoundType.METAL)
                        .lightLevel(s -> 10)
                        .noOcclusion());
        VIDEO_POKER = register("video_poker", p -> new CasinoBlock(CynerelGames.POKER,
                        Block.box(2.0, 0.0, 2.0, 14.0, 24.0, 14.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_BLUE)
                        .strength(2.5F, 6.0F)
                        .sound(SoundType.METAL)
                        .lightLevel(s -> 10)
                        .noOcclusion());
        // The race and lottery boards are thin panels, 1..15 by 6..10, so facing matters:
        // CasinoBlock turns them for east and west.
        RACE_BOARD = register("race_board", p -> new CasinoBlock(CynerelGames.RACE,
                        Block.box(1.0, 0.0, 6.0, 15.0, 24.0, 10.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion());
        LOTTERY_BOARD = register("lottery_board", p -> new CasinoBlock(CynerelGames.LOTTERY,
                        Block.box(1.0, 0.0, 6.0, 15.0, 24.0, 10.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .lightLevel(s -> 7)
                        .noOcclusion());
        PLINKO_BOARD = register("plinko_board", p -> new CasinoBlock(CynerelGames.PLINKO,
                        Block.box(2.0, 0.0, 2.0, 14.0, 24.0, 14.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_PURPLE)
                        .strength(2.5F, 6.0F)
                        .sound(SoundType.METAL)
                        .lightLevel(s -> 10)
                        .noOcclusion());
        // Decor blocks also pass through register, so they get block items like every other block.
        registerDecor();
        // With requiresCorrectToolForDrops, the safe drops itself only when broken with the
        // correct tool.
        CASINO_SAFE = register("casino_safe", CasinoSafeBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.METAL)
                        .requiresCorrectToolForDrops()
                        .strength(50.0F, 1200.0F)
                        .sound(SoundType.METAL));
        // PushReaction.DESTROY makes pistons break the door instead of moving one half of it.
        HOTEL_DOOR = register("hotel_door", HotelDoorBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_RED)
                        .strength(5.0F, 6.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion()
                        .pushReaction(PushReaction.DESTROY));
    }


    // Decor: neon signs, felt, carpets, suit tiles, chip block, golden statue, record board

    /**
     * Colour and suit names the decor blocks are named after.
     **/
    public static final String[] NEON_COLORS = {
            "white", "red", "orange", "yellow", "lime", "cyan", "blue", "magenta"};
    /**
     * Index i here matches index i of the felt MapColor array in registerDecor, just as
     * NEON_COLORS matches the neon array.
     */
    public static final String[] FELT_COLORS = {"green", "red", "blue"};
    public static final String[] SUITS = {"hearts", "diamonds", "clubs", "spades"};

    /**
     * Every registered decor block.
     */
    public static final List<Block> DECOR = new ArrayList<>();
    /**
     * Filled only by decor(name, factory, properties); read by decor(name).
     */
    private static final Map<String, Block> BY_NAME = new HashMap<>();

    /** Chip block; stacked in a T under a pumpkin it builds a chip golem. */
    public static Block CHIP_BLOCK;
    /** A golden slot machine statue. */
    public static Block GOLDEN_SLOT_STATUE;
    /** Wall board built on {@link RecordBoardBlock}. */
    public static Block RECORD_BOARD;
    /** The casino vault that can be robbed in a heist. */
    public static Block CASINO_SAFE;
    /** Hotel room door that opens only when the hotel lets the player in. */
    public static Block HOTEL_DOOR;

    /**
     * Registers the block and also records it in DECOR and BY_NAME under the same name.
     */
    private static Block decor(String name, Function<BlockBehaviour.Properties, Block> factory,
                               BlockBehaviour.Properties properties) {
        Block block = register(name, factory, properties);
        DECOR.add(block);
        BY_NAME.put(name, block);
        return block;
    }

    private static void registerDecor() {
        // Must line up index for index with NEON_COLORS; a longer NEON_COLORS would throw
        // ArrayIndexOutOfBoundsException in the loop below.
        MapColor[] neon = {MapColor.SNOW, MapColor.COLOR_RED, MapColor.COLOR_ORANGE, MapColor.COLOR_YELLOW,
                MapColor.COLOR_LIGHT_GREEN, MapColor.COLOR_CYAN, MapColor.COLOR_BLUE, MapColor.COLOR_MAGENTA};
        for (int i = 0; i < NEON_COLORS.length; i++) {
            // Names come out as neon_white, neon_red and so on; every neon block gives light level
            // 15.
            decor("neon_" + NEON_COLORS[i], Block::new, BlockBehaviour.Properties.of()
                    .mapColor(neon[i]).strength(0.3F).sound(SoundType.GLASS).lightLevel(s -> 15));
        }

        // This array is shared by the felt blocks and the carpets below.
        MapColor[] felt = {MapColor.COLOR_GREEN, MapColor.COLOR_RED, MapColor.COLOR_BLUE};
        for (int i = 0; i < FELT_COLORS.length; i++) {
            // felt full block surface
            decor(FELT_COLORS[i] + "_felt", Block::new,
                    BlockBehaviour.Properties.of()
                            .mapColor(felt[i]).strength(0.8F).sound(SoundType.WOOL));
        }
        // carpets in the same colours
        for (int i = 0; i < FELT_COLORS.length; i++) {
            // Names come out as green_casino_carpet, red_casino_carpet and blue_casino_carpet.
            decor(FELT_COLORS[i] + "_casino_carpet", CarpetBlock::new, BlockBehaviour.Properties.of()
                            .mapColor(felt[i]).strength(0.1F).sound(SoundType.WOOL));
        }
        for (String suit : SUITS) {
            // Names come out as hearts_tile, diamonds_tile and so on.
            decor(suit + "_tile", Block::new, BlockBehaviour.Properties.of()
                            .mapColor(MapColor.QUARTZ).requiresCorrectToolForDrops().strength(0.8F)
                            .sound(SoundType.STONE));
        }
        // ChipBlock.isChips compares against this field to recognise golem parts.
        CHIP_BLOCK = decor("chip_block", ChipBlock::new, BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_RED).strength(1.5F).sound(SoundType.BONE_BLOCK));
        // The statue is a plain DecorBlock with the same box as the slot machine.
        GOLDEN_SLOT_STATUE = decor("golden_slot_statue",
                p -> new DecorBlock(Block.box(2.0, 0.0, 2.0, 14.0, 24.0, 14.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD).requiresCorrectToolForDrops().strength(3.0F, 6.0F)
                        .sound(SoundType.METAL).noOcclusion());
        // The record board uses the same thin panel box as the race and lottery boards.
        RECORD_BOARD = decor("record_board",
                p -> new RecordBoardBlock(Block.box(1.0, 0.0, 6.0, 15.0, 24.0, 10.0), p),
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .lightLevel(s -> 7)
                        .noOcclusion());
    }

    /**
     * The registered decor block for a name like {@code neon_red} or {@code hearts_tile}, or null.
     */
    public static Block decor(String name) {
        // Returns null for unknown names and for every name before register() has run.
        return BY_NAME.get(name);
    }

    /**
     * Every casino game block.
     */
    public static List<Block> casinoBlocks() {
        // List.of rejects null elements, so calling this before register() throws
        // NullPointerException.
        return List.of(SLOT_MACHINE, ROULETTE_TABLE, BLACKJACK_TABLE, CRAPS_TABLE, WHEEL_OF_FORTUNE, VIDEO_POKER,
                PLINKO_BOARD, RACE_BOARD, LOTTERY_BOARD);
    }

    public static Block register(String name, Function<BlockBehaviour.Properties, Block> factory,
                                 BlockBehaviour.Properties properties) {
        // The registry key uses Cynerel.id, so the block id lives in the mod's namespace.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Cynerel.id(name));
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties));
        // Queued so registerItems can create its block item later.
        BLOCK_ITEMS.add(block);
        return block;
    }

    /**
     * Holds every block passed to register, in registration order.
     */
    private static final List<Block> BLOCK_ITEMS = new java.util.ArrayList<>();

    /**
     * Must run after register(); otherwise the list is empty and no block items are created.
     */
    public static void registerItems() {
        for (Block block : BLOCK_ITEMS) {
            // Each item is registered under its block's id and added to the mod's tab.
            CynerelItems.TAB.add(Registry.register(BuiltInRegistries.ITEM,
                    BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties())));
        }
    }
}
