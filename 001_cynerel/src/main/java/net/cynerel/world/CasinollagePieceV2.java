package net.cynerel.world;

import java.util.List;

import net.cynerel.Cynerel;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.entity.BetlligerEntity;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.ChipGolemEntity;
import net.cynerel.entity.Profession;
import net.jalnerel.util.Nbt;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * The larger Casinollage: a {@value #SIZE}×{@value #SIZE} casino village built
 * in one of three styles ({@code classic}, {@code vegas} or {@code hellish}).
 * All styles share one layout; only the materials, the Vegas neon and extra
 * slot row, and the hellish loot chest differ.
 *
 * <p>Layout (origin = northwest corner, y=0 is the street grade):
 * <pre>
 *   plaza      x19-29 z19-29   fountain, lottery + record boards, lamps
 *   casino     x14-34 z1-13    two floors of games; the upper floor is the VIP area
 *   bar        x2-12  z2-10    counter, barrels, brewing stand
 *   bank       x36-46 z2-12    counter above an iron vault with safes
 *   hotel      x2-14  z33-46   lobby and three rooms with beds
 *   tent       x38-44 z16-22   purple tent
 *   loan shark x2-8   z14-20   deepslate office with a chest
 *   track      x16-36 z39-46   race track with the race board
 *   +5 villager houses
 * </pre>
 */
public class CasinollagePieceV2 extends StructurePiece {

    /** Edge length of the square footprint. */
    public static final int SIZE = 49;
    private static final int HEIGHT = 16;

    /** Local x/z where the dealliger spawns, inside the casino. */
    public static final int DEALLIGER_X = 24;
    public static final int DEALLIGER_Z = 5;

    /** Local position of the first slot machine in the ground-floor row. */
    public static final int[] FIRST_SLOT = {16, 1, 2};

    /**
     * The VIP area on the casino's upper floor, as the local box
     * {@code x1, y1, z1, x2, y2, z2}.
     */
    public static final int[] VIP = {15, 7, 2, 33, 10, 12};

    /** The vault's safe blocks (local coordinates). */
    public static final int[][] SAFES = {
            {42, -4, 5},
            {43, -4, 5},
    };

    /** Northwest corners of the villager houses; a merchant lives in each. */
    static final int[][] HOUSES = {{2, 24}, {38, 25}, {44, 25}, {38, 31}, {44, 31}};

    private final String style;

    private record Style(String name, BlockState ground, BlockState fill, BlockState plaza, BlockState floor,
            BlockState wall, BlockState trim, BlockState roof, BlockState path, BlockState planks, BlockState log,
            BlockState roofA, BlockState roofB, BlockState carpet, BlockState light, BlockState post,
            BlockState lantern, BlockState stairs, BlockState liquid, BlockState window, boolean neon) {}

    public CasinollagePieceV2(BlockPos corner, String style) {
        // The box reaches six blocks below the corner so the vault (local y down to -5) falls
        // inside it, and it reaches HEIGHT blocks above so the cleared air column fits. getWorldY
        // adds the six back, so local y=0 is corner.getY().
        super(CynerelWorldgen.CASINOLLAGE_V2_PIECE, 0,
                new BoundingBox(corner.getX(), corner.getY() - 6, corner.getZ(),
                        corner.getX() + SIZE - 1, corner.getY() + HEIGHT,
                        corner.getZ() + SIZE - 1));
        this.style = style;
        // A SOUTH orientation maps local x and z straight onto minX + x and minZ + z, with no
        // mirroring or rotation. Every local coordinate in this class assumes that mapping.
        setOrientation(Direction.SOUTH);
    }

    public CasinollagePieceV2(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super(CynerelWorldgen.CASINOLLAGE_V2_PIECE, tag);
        // Pieces saved without a style load as classic.
        this.style = Nbt.getString(tag, "style", "classic");
        // The loaded piece must keep the same orientation as a new one; otherwise positions would
        // map differently after a reload.
        setOrientation(Direction.SOUTH);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.putString("style", style);
    }

    public String villageId() {
        // The id is built from the northwest corner, so two pieces placed at the same x/z corner
        // would share one village id.
        return boundingBox.minX() + "_" + boundingBox.minZ();
    }

    /** Converts a local position to a world position. */
    public BlockPos local(int lx, int ly, int lz) {
        return getWorldPos(lx, ly, lz);
    }

    @Override
    protected int getWorldY(int y) {
        // The box reaches six blocks below the start to hold the vault;
        // local y=0 stays at the start's level.
        return boundingBox.minY() + 6 + y;
    }

    private Style style() {
        BlockState gold = Blocks.GOLD_BLOCK.defaultBlockState();
        // Any style other than vegas or hellish gets the classic materials, and the record is
        // named "classic". The style field still keeps the original string, so the hellish checks
        // elsewhere test the field, not the record.
        return switch (style) {
            case "vegas" -> new Style(style,
                    Blocks.SAND.defaultBlockState(), Blocks.SANDSTONE.defaultBlockState(),
                    Blocks.CUT_SANDSTONE.defaultBlockState(), Blocks.SMOOTH_QUARTZ.defaultBlockState(),
                    Blocks.ORANGE_TERRACOTTA.defaultBlockState(), gold,
                    Blocks.SMOOTH_SANDSTONE.defaultBlockState(), Blocks.SMOOTH_RED_SANDSTONE.defaultBlockState(),
                    Blocks.SMOOTH_SANDSTONE.defaultBlockState(), Blocks.CHISELED_SANDSTONE.defaultBlockState(),
                    Blocks.TERRACOTTA.defaultBlockState(), Blocks.YELLOW_TERRACOTTA.defaultBlockState(),
                    block("blue_casino_carpet"), Blocks.GLOWSTONE.defaultBlockState(),
                    Blocks.BIRCH_FENCE.defaultBlockState(), Blocks.LANTERN.defaultBlockState(),
                    Blocks.SANDSTONE_STAIRS.defaultBlockState(), Blocks.WATER.defaultBlockState(),
                    Blocks.ORANGE_STAINED_GLASS.defaultBlockState(), true);
            case "hellish" -> new Style(style,
                    Blocks.BLACKSTONE.defaultBlockState(), Blocks.NETHERRACK.defaultBlockState(),
                    Blocks.POLISHED_BLACKSTONE.defaultBlockState(), Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState(),
                    Blocks.NETHER_BRICKS.defaultBlockState(), gold,
                    Blocks.RED_NETHER_BRICKS.defaultBlockState(), Blocks.POLISHED_BASALT.defaultBlockState(),
                    Blocks.CRIMSON_PLANKS.defaultBlockState(), Blocks.STRIPPED_WARPED_STEM.defaultBlockState(),
                    Blocks.RED_NETHER_BRICKS.defaultBlockState(), Blocks.NETHER_WART_BLOCK.defaultBlockState(),
                    block("red_casino_carpet"), Blocks.SHROOMLIGHT.defaultBlockState(),
                    Blocks.NETHER_BRICK_FENCE.defaultBlockState(), Blocks.SOUL_LANTERN.defaultBlockState(),
                    Blocks.BLACKSTONE_STAIRS.defaultBlockState(), Blocks.LAVA.defaultBlockState(),
                    Blocks.RED_STAINED_GLASS.defaultBlockState(), false);
            default -> new Style("classic",
                    Blocks.GRASS_BLOCK.defaultBlockState(), Blocks.DIRT.defaultBlockState(),
                    Blocks.POLISHED_ANDESITE.defaultBlockState(), Blocks.SMOOTH_STONE.defaultBlockState(),
                    Blocks.RED_TERRACOTTA.defaultBlockState(), gold,
                    Blocks.BLACK_CONCRETE.defaultBlockState(), Blocks.DIRT_PATH.defaultBlockState(),
                    Blocks.OAK_PLANKS.defaultBlockState(), Blocks.STRIPPED_DARK_OAK_LOG.defaultBlockState(),
                    Blocks.RED_WOOL.defaultBlockState(), Blocks.YELLOW_WOOL.defaultBlockState(),
                    block("red_casino_carpet"), Blocks.GLOWSTONE.defaultBlockState(),
                    Blocks.DARK_OAK_FENCE.defaultBlockState(), Blocks.LANTERN.defaultBlockState(),
                    Blocks.DARK_OAK_STAIRS.defaultBlockState(), Blocks.WATER.defaultBlockState(),
                    Blocks.YELLOW_STAINED_GLASS.defaultBlockState(), false);
        };
    }

    private static BlockState block(String path) {
        return CynerelBlocks.decor(path).defaultBlockState();
    }

    private static BlockState facing(Block block, Direction facing) {
        BlockState state = block.defaultBlockState();
        // Blocks without a horizontal FACING property are returned in their default state rather
        // than failing.
        return state.hasProperty(HorizontalDirectionalBlock.FACING)
                ? state.setValue(HorizontalDirectionalBlock.FACING, facing) : state;
    }

    private void fill(WorldGenLevel level, BoundingBox box,
                      int x0, int y0, int z0, int x1, int y1, int z1, BlockState state) {
        // The false flag makes the box replace whatever is already there, so a later fill
        // overwrites an earlier one.
        generateBox(level, box, x0, y0, z0, x1, y1, z1, state, state, false);
    }

    /** A hollow box: walls of the given state, air inside. */
    private void shell(WorldGenLevel level, BoundingBox box,
                       int x0, int y0, int z0, int x1, int y1, int z1, BlockState shell) {
        // Only the faces of the box get the given state, and every inner block is set to air. For
        // example, shell 14..34 by 1..10 by 1..13 leaves air at 15..33 by 2..9 by 2..12.
        generateBox(level, box, x0, y0, z0, x1, y1, z1, shell, Blocks.AIR.defaultBlockState(), false);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                            RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot) {
        Style s = style();

        // This pass clears the whole footprint before anything is built: ground at y=0, three
        // layers of fill below it, and air from y=1 up to HEIGHT. The buildings that follow rely
        // on starting from this blank site.
        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                // placeBlock only writes inside box. postProcess runs once per chunk, so each call
                // places only the part of the village that lies in that chunk.
                placeBlock(level, s.ground(), x, 0, z, box);
                for (int y = -3; y < 0; y++) {
                    placeBlock(level, s.fill(), x, y, z, box);
                }
                for (int y = 1; y <= HEIGHT; y++) {
                    placeBlock(level, Blocks.AIR.defaultBlockState(), x, y, z, box);
                }
            }
        }

        // Order matters here because later fills overwrite earlier ones. For example, the casino
        // floor covers the west street where the two overlap at x15 z11-13.
        paths(level, box, s);
        plaza(level, box, s);
        casino(level, box, s, random);
        bar(level, box, s);
        bank(level, box, s);
        hotel(level, box, s);
        tent(level, box, s);
        loanShark(level, box, s);
        raceTrack(level, box, s);
        for (int[] house : HOUSES) {
            house(level, box, s, house[0], house[1]);
        }
        // Street lamps along the paths.
        for (int[] lamp : new int[][]{{14, 14}, {34, 14}, {16, 33}, {37, 37}, {16, 23}, {32, 23}}) {
            lamp(level, box, s, lamp[0], lamp[1]);
        }
        // Entities are spawned after all blocks are placed, so they start on the finished floors.
        spawnVillagers(level, box, random);
    }

    /** A lamppost: two posts topped by a lantern. */
    private void lamp(WorldGenLevel level, BoundingBox box, Style s, int x, int z) {
        placeBlock(level, s.post(), x, 1, z, box);
        placeBlock(level, s.post(), x, 2, z, box);
        placeBlock(level, s.lantern(), x, 3, z, box);
    }

    private void paths(WorldGenLevel level, BoundingBox box, Style s) {
        BlockState path = s.path();
        fill(level, box, 23, 0, 14, 25, 0, 18, path);   // casino to plaza (3 wide)
        fill(level, box, 15, 0, 11, 15, 0, 32, path);   // west street (1 wide)
        fill(level, box, 7, 0, 11, 14, 0, 11, path);    // bar
        fill(level, box, 9, 0, 17, 14, 0, 17, path);    // loan shark
        fill(level, box, 7, 0, 26, 14, 0, 26, path);    // west house
        fill(level, box, 8, 0, 32, 14, 0, 32, path);    // hotel
        fill(level, box, 16, 0, 24, 18, 0, 24, path);   // plaza crossings
        fill(level, box, 30, 0, 24, 35, 0, 24, path);
        fill(level, box, 36, 0, 13, 36, 0, 36, path);   // east street
        fill(level, box, 37, 0, 13, 41, 0, 13, path);   // bank
        fill(level, box, 37, 0, 19, 37, 0, 19, path);   // tent
        fill(level, box, 37, 0, 30, 47, 0, 30, path);   // between the east houses
        fill(level, box, 24, 0, 30, 24, 0, 37, path);   // plaza to race track
    }

    private void plaza(WorldGenLevel level, BoundingBox box, Style s) {
        fill(level, box, 19, 0, 19, 29, 0, 29, s.plaza());
        // Fountain basin with a lit column in the middle.
        shell(level, box, 22, 1, 22, 26, 1, 26, s.trim());
        fill(level, box, 23, 1, 23, 25, 1, 25, s.liquid());
        // The column rises from y1 to y3 in the centre of the water, with the light block capping
        // it at y4.
        fill(level, box, 24, 1, 24, 24, 3, 24, s.trim());
        placeBlock(level, s.light(), 24, 4, 24, box);
        for (int[] lamp : new int[][]{{19, 19}, {29, 19}, {19, 29}, {29, 29}}) {
            lamp(level, box, s, lamp[0], lamp[1]);
        }
        placeBlock(level, facing(CynerelBlocks.LOTTERY_BOARD, Direction.SOUTH), 21, 1, 20, box);
        placeBlock(level, facing(CynerelBlocks.RECORD_BOARD, Direction.SOUTH), 27, 1, 20, box);
    }

    private void casino(WorldGenLevel level, BoundingBox box, Style s, RandomSource random) {
        // Floor, walls, upper floor, roof and corner pillars.
        fill(level, box, 14, 0, 1, 34, 0, 13, s.floor());
        shell(level, box, 14, 1, 1, 34, 10, 13, s.wall());
        fill(level, box, 15, 6, 2, 33, 6, 12, s.floor());
        fill(level, box, 14, 11, 1, 34, 11, 13, s.roof());
        for (int[] corner : new int[][]{{14, 1}, {34, 1}, {14, 13}, {34, 13}}) {
            fill(level, box, corner[0], 1, corner[1], corner[0], 10, corner[1], s.trim());
        }
        // The lights sit at x 17, 21, 25 and 29 and z 4 and 10, giving eight per layer. The y=6
        // lights replace blocks of the upper floor, and the y=11 lights replace blocks of the
        // roof.
        for (int x = 17; x <= 31; x += 4) {
            for (int z = 4; z <= 10; z += 6) {
                placeBlock(level, s.light(), x, 6, z, box);
                placeBlock(level, s.light(), x, 11, z, box);
            }
        }
        fill(level, box, 15, 1, 2, 33, 1, 12, s.carpet());
        fill(level, box, 15, 7, 2, 33, 7, 12, s.carpet());

        // Entrance, windows on both floors and a trim band over the door.
        fill(level, box, 23, 1, 13, 25, 3, 13, Blocks.AIR.defaultBlockState());
        for (int x : new int[]{17, 20, 28, 31}) {
            placeBlock(level, s.window(), x, 3, 13, box);
            placeBlock(level, s.window(), x, 8, 13, box);
        }
        fill(level, box, 21, 5, 13, 27, 5, 13, s.trim());

        // Neon styles: a colour run along the front wall and signs on both side walls.
        if (s.neon()) {
            for (int x = 15; x <= 33; x++) {
                // The neon colour cycles with x modulo the colour count. Across x15-33 that places
                // 19 blocks, and the cycle wraps whenever the count is below 19.
                placeBlock(level, block("neon_"
                                + CynerelBlocks.NEON_COLORS[x % CynerelBlocks.NEON_COLORS.length]),
                        x, 6, 13, box);
            }
            for (int z = 2; z <= 12; z += 2) {
                placeBlock(level, block("neon_magenta"), 14, 6, z, box);
                placeBlock(level, block("neon_cyan"), 34, 6, z, box);
            }
        }

        // Ground floor: a slot row along the back wall (a second, facing row
        // in neon styles) and the tables.
        for (int x = 16; x <= 32; x += 2) {
            placeBlock(level, facing(CynerelBlocks.SLOT_MACHINE, Direction.SOUTH), x, 1, 2, box);
        }
        if (s.neon()) {
            // The second row sits on the odd x values between the back-row machines (eight
            // machines) and faces north toward them.
            for (int x = 17; x <= 31; x += 2) {
                placeBlock(level, facing(CynerelBlocks.SLOT_MACHINE, Direction.NORTH), x, 1, 4, box);
            }
        }
        placeBlock(level, facing(CynerelBlocks.ROULETTE_TABLE, Direction.SOUTH), 17, 1, 7, box);
        placeBlock(level, facing(CynerelBlocks.BLACKJACK_TABLE, Direction.SOUTH), 21, 1, 7, box);
        placeBlock(level, s.trim(), 24, 1, 7, box);
        placeBlock(level, facing(CynerelBlocks.CRAPS_TABLE, Direction.SOUTH), 27, 1, 7, box);
        placeBlock(level, facing(CynerelBlocks.WHEEL_OF_FORTUNE, Direction.SOUTH), 31, 1, 7, box);
        placeBlock(level, facing(CynerelBlocks.VIDEO_POKER, Direction.EAST), 15, 1, 10, box);
        placeBlock(level, facing(CynerelBlocks.PLINKO_BOARD, Direction.EAST), 15, 1, 12, box);

        // Stairs up to the upper floor along the east wall.
        for (int i = 0; i < 6; i++) {
            // Step i sits at y1+i and z12-i, so the flight climbs from (33, 1, 12) to (33, 6, 7).
            // The fill above each step clears three blocks of headroom.
            placeBlock(level, s.stairs().setValue(StairBlock.FACING, Direction.NORTH), 33, 1 + i, 12 - i, box);
            fill(level, box, 33, 2 + i, 12 - i, 33, 4 + i, 12 - i, Blocks.AIR.defaultBlockState());
        }

        // Upper floor: stairwell opening, tables, slots and a trim counter.
        fill(level, box, 33, 6, 8, 33, 6, 12, Blocks.AIR.defaultBlockState());
        placeBlock(level, s.stairs().setValue(StairBlock.FACING, Direction.NORTH), 33, 6, 6, box);
        placeBlock(level, facing(CynerelBlocks.BLACKJACK_TABLE, Direction.SOUTH), 18, 7, 5, box);
        placeBlock(level, facing(CynerelBlocks.ROULETTE_TABLE, Direction.SOUTH), 22, 7, 5, box);
        placeBlock(level, facing(CynerelBlocks.SLOT_MACHINE, Direction.SOUTH), 26, 7, 2, box);
        placeBlock(level, facing(CynerelBlocks.SLOT_MACHINE, Direction.SOUTH), 28, 7, 2, box);
        placeBlock(level, facing(CynerelBlocks.GOLDEN_SLOT_STATUE, Direction.SOUTH), 30, 7, 2, box);
        placeBlock(level, facing(CynerelBlocks.VIDEO_POKER, Direction.SOUTH), 24, 7, 2, box);
        fill(level, box, 18, 7, 10, 22, 7, 10, s.trim());

        // The chest stands inside the VIP box at (16, 7, 2). It is only placed when the style
        // string is exactly "hellish".
        if ("hellish".equals(style)) {
            createChest(level, box, random, 16, 7, 2,
                    Cynerel.lootTable("chests/hellish_casino"));
        }
    }

    private void bar(WorldGenLevel level, BoundingBox box, Style s) {
        fill(level, box, 2, 0, 2, 12, 0, 10, s.floor());
        shell(level, box, 2, 1, 2, 12, 4, 10, s.planks());
        fill(level, box, 2, 5, 2, 12, 5, 10, s.roof());
        for (int[] corner : new int[][]{{2, 2}, {12, 2}, {2, 10}, {12, 10}}) {
            fill(level, box, corner[0], 1, corner[1], corner[0], 4, corner[1], s.log());
        }
        fill(level, box, 7, 1, 10, 7, 2, 10, Blocks.AIR.defaultBlockState());
        placeBlock(level, s.window(), 4, 2, 10, box);
        placeBlock(level, s.window(), 10, 2, 10, box);
        fill(level, box, 4, 1, 5, 10, 1, 5, s.trim());
        placeBlock(level, Blocks.BREWING_STAND.defaultBlockState(), 5, 2, 5, box);
        placeBlock(level, Blocks.BARREL.defaultBlockState(), 3, 1, 3, box);
        placeBlock(level, Blocks.BARREL.defaultBlockState(), 11, 1, 3, box);
        // Post stools in front of the counter.
        for (int x = 5; x <= 9; x += 2) {
            placeBlock(level, s.post(), x, 1, 7, box);
        }
        placeBlock(level, s.lantern(), 7, 4, 7, box);
        placeBlock(level, s.light(), 7, 5, 4, box);
    }

    /**
     * The bank: a counter hall above an iron vault, reached by a ladder
     * through the floor; the safes stand behind a row of bars.
     */
    private void bank(WorldGenLevel level, BoundingBox box, Style s) {
        fill(level, box, 36, 0, 2, 46, 0, 12, s.floor());
        shell(level, box, 36, 1, 2, 46, 5, 12, Blocks.STONE_BRICKS.defaultBlockState());
        fill(level, box, 36, 6, 2, 46, 6, 12, s.roof());
        for (int[] corner : new int[][]{{36, 2}, {46, 2}, {36, 12}, {46, 12}}) {
            fill(level, box, corner[0], 1, corner[1], corner[0], 5, corner[1], s.trim());
        }
        // The door is two blocks high in the south wall at x41, opposite the gap in the counter at
        // (41, 1, 8).
        fill(level, box, 41, 1, 12, 41, 2, 12, Blocks.AIR.defaultBlockState());
        fill(level, box, 38, 1, 8, 44, 1, 8, s.trim());
        // Gap in the counter.
        placeBlock(level, Blocks.AIR.defaultBlockState(), 41, 1, 8, box);
        placeBlock(level, s.light(), 41, 6, 7, box);

        // The vault below the floor, split by bars with a gap in the middle.
        BlockState vault = Blocks.IRON_BLOCK.defaultBlockState();
        // The vault's walls span y-5 to y-1, below the three fill layers of the site pass, so its
        // lowest layer sits only where this shell places it. The inside is cleared to air from
        // x39-43, y-4 to -2, z5-9.
        shell(level, box, 38, -5, 4, 44, -1, 10, vault);
        fill(level, box, 39, -4, 5, 43, -2, 9, Blocks.AIR.defaultBlockState());
        // The bars run across z7 from x40 to x43. x39 is left open for the ladder side, and x41 at
        // y-4 and y-3 is cleared below to make a two-high gap.
        fill(level, box, 40, -4, 7, 43, -2, 7, Blocks.IRON_BARS.defaultBlockState());
        placeBlock(level, Blocks.AIR.defaultBlockState(), 41, -4, 7, box);
        placeBlock(level, Blocks.AIR.defaultBlockState(), 41, -3, 7, box);
        // Ladder from the bank floor down into the vault.
        for (int y = -4; y <= 0; y++) {
            // The ladder runs from y-4 to y0 at (39, 9), so it replaces the bank floor block there
            // and opens a way down through the vault roof.
            placeBlock(level, Blocks.LADDER.defaultBlockState()
                    .setValue(LadderBlock.FACING, Direction.NORTH), 39, y, 9, box);
        }
        placeBlock(level, s.light(), 41, -1, 5, box);

        for (int[] safe : SAFES) {
            // The safes stand at z5, on the north side of the bars. They must stay inside the
            // vault's air space (x39-43, y-4..-2, z5-9).
            placeBlock(level, facing(CynerelBlocks.CASINO_SAFE, Direction.SOUTH),
                    safe[0], safe[1], safe[2], box);
        }
    }

    private void hotel(WorldGenLevel level, BoundingBox box, Style s) {
        fill(level, box, 2, 0, 33, 14, 0, 46, s.floor());
        shell(level, box, 2, 1, 33, 14, 4, 46, s.wall());
        fill(level, box, 2, 5, 33, 14, 5, 46, s.roof());
        for (int[] corner : new int[][]{{2, 33}, {14, 33}, {2, 46}, {14, 46}}) {
            fill(level, box, corner[0], 1, corner[1], corner[0], 4, corner[1], s.trim());
        }
        // Entrance and a carpeted lobby with the reception counter.
        fill(level, box, 8, 1, 33, 8, 2, 33, Blocks.AIR.defaultBlockState());
        fill(level, box, 3, 1, 34, 13, 1, 39, s.carpet());
        fill(level, box, 6, 1, 37, 10, 1, 37, s.trim());
        placeBlock(level, s.light(), 8, 5, 35, box);

        // The partition at z40 splits the lobby (z34-39) from the rooms. The walls at x6 and x10
        // divide z41-45 into three rooms centred on x4, x8 and x12.
        fill(level, box, 3, 1, 40, 13, 4, 40, s.wall());    // room partition
        for (int x : new int[]{6, 10}) {                    // walls between rooms
            fill(level, box, x, 1, 41, x, 4, 45, s.wall());
        }
        for (int x : new int[]{4, 8, 12}) {                 // three rooms, each with a door and a bed
            BlockState door = CynerelBlocks.HOTEL_DOOR.defaultBlockState()
                    .setValue(DoorBlock.FACING, Direction.NORTH);
            placeBlock(level, door.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), x, 1, 40, box);
            placeBlock(level, door.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), x, 2, 40, box);
            BlockState bed = Blocks.RED_BED.defaultBlockState()
                    .setValue(BedBlock.FACING, Direction.SOUTH);
            // A bed's FACING points from the foot to the head. With SOUTH, the foot sits at z44
            // and the head at z45.
            placeBlock(level, bed.setValue(BedBlock.PART, BedPart.FOOT), x, 1, 44, box);
            placeBlock(level, bed.setValue(BedBlock.PART, BedPart.HEAD), x, 1, 45, box);
            placeBlock(level, s.light(), x, 5, 42, box);
        }
    }

    private void tent(WorldGenLevel level, BoundingBox box, Style s) {
        BlockState tent = Blocks.PURPLE_WOOL.defaultBlockState();
        fill(level, box, 38, 0, 16, 44, 0, 22, s.floor());
        shell(level, box, 38, 1, 16, 44, 3, 22, tent);
        // Stepped roof topped with magenta wool.
        fill(level, box, 39, 4, 17, 43, 4, 21, Blocks.MAGENTA_WOOL.defaultBlockState());
        fill(level, box, 40, 5, 18, 42, 5, 20, tent);
        placeBlock(level, Blocks.MAGENTA_WOOL.defaultBlockState(), 41, 6, 19, box);
        fill(level, box, 38, 1, 19, 38, 2, 19, Blocks.AIR.defaultBlockState());
        fill(level, box, 39, 1, 17, 43, 1, 21, Blocks.PURPLE_CARPET.defaultBlockState());
        placeBlock(level, Blocks.PURPLE_STAINED_GLASS.defaultBlockState(), 42, 1, 18, box);
        placeBlock(level, s.lantern(), 42, 1, 20, box);
    }

    private void loanShark(WorldGenLevel level, BoundingBox box, Style s) {
        BlockState stone = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        fill(level, box, 2, 0, 14, 8, 0, 20, Blocks.POLISHED_DEEPSLATE.defaultBlockState());
        shell(level, box, 2, 1, 14, 8, 4, 20, stone);
        fill(level, box, 2, 5, 14, 8, 5, 20, Blocks.DEEPSLATE_TILES.defaultBlockState());
        // The door is a two-high gap in the east wall at z17, facing the loan shark path on z17.
        fill(level, box, 8, 1, 17, 8, 2, 17, Blocks.AIR.defaultBlockState());
        // Barred windows, a chest and a lantern.
        placeBlock(level, Blocks.IRON_BARS.defaultBlockState(), 5, 2, 14, box);
        placeBlock(level, Blocks.IRON_BARS.defaultBlockState(), 5, 2, 20, box);
        placeBlock(level, Blocks.CHEST.defaultBlockState(), 3, 1, 15, box);
        placeBlock(level, Blocks.SOUL_LANTERN.defaultBlockState(), 4, 1, 19, box);
    }

    /**
     * Where the races run: a coarse-dirt track between two post rails, with
     * the race board at its west end.
     */
    private void raceTrack(WorldGenLevel level, BoundingBox box, Style s) {
        fill(level, box, 16, 0, 39, 36, 0, 46, s.plaza());
        fill(level, box, 18, 0, 40, 35, 0, 45, Blocks.COARSE_DIRT.defaultBlockState());
        fill(level, box, 18, 1, 39, 35, 1, 39, s.post());
        fill(level, box, 18, 1, 46, 35, 1, 46, s.post());
        fill(level, box, 31, 0, 40, 31, 0, 45, s.trim());
        placeBlock(level, facing(CynerelBlocks.RACE_BOARD, Direction.EAST), 17, 1, 42, box);
        // A row of stairs along the south edge.
        for (int x = 19; x <= 34; x++) {
            placeBlock(level, s.stairs().setValue(StairBlock.FACING, Direction.SOUTH), x, 1, 47, box);
        }
    }

    private void house(WorldGenLevel level, BoundingBox box, Style s, int ox, int oz) {
        fill(level, box, ox, 0, oz, ox + 4, 0, oz + 4, Blocks.COBBLESTONE.defaultBlockState());
        shell(level, box, ox, 1, oz, ox + 4, 3, oz + 4, s.planks());
        for (int[] corner : new int[][]{{0, 0}, {4, 0}, {0, 4}, {4, 4}}) {
            fill(level, box, ox + corner[0], 1, oz + corner[1], ox + corner[0], 3, oz + corner[1], s.log());
        }
        fill(level, box, ox, 4, oz, ox + 4, 4, oz + 4, s.roofA());
        fill(level, box, ox + 1, 5, oz + 1, ox + 3, 5, oz + 3, s.roofB());
        // The door faces the nearest path.
        if (ox < 24) {
            fill(level, box, ox + 4, 1, oz + 2, ox + 4, 2, oz + 2, Blocks.AIR.defaultBlockState());
        } else if (oz < 30) {
            fill(level, box, ox + 2, 1, oz + 4, ox + 2, 2, oz + 4, Blocks.AIR.defaultBlockState());
        } else {
            fill(level, box, ox + 2, 1, oz, ox + 2, 2, oz, Blocks.AIR.defaultBlockState());
        }
        placeBlock(level, Blocks.GLASS_PANE.defaultBlockState(), ox, 2, oz + 2, box);
        placeBlock(level, s.lantern(), ox + 2, 1, oz + 2, box);
    }

    private void spawnVillagers(WorldGenLevel level, BoundingBox box, RandomSource random) {
        ServerLevel serverLevel = level.getLevel();
        String village = villageId();

        BlockPos dealliger = getWorldPos(DEALLIGER_X, 1, DEALLIGER_Z);
        // Each entity is spawned only by the chunk whose box holds its position, so the per-chunk
        // postProcess calls never spawn the same one twice.
        if (box.isInside(dealliger)) {
            // Only the chunk holding the dealliger registers the village, on
            // the server thread.
            BlockPos min = getWorldPos(0, 0, 0);
            BlockPos max = getWorldPos(SIZE - 1, 0, SIZE - 1);
            // The village record spans the footprint padded by 4 blocks on each side, 12 below y=0
            // and 24 above it.
            CasinoVillage record = new CasinoVillage(village, serverLevel.dimension().location().toString(),
                    min.getX() - 4, min.getY() - 12, min.getZ() - 4,
                    max.getX() + 4, max.getY() + 24, max.getZ() + 4);
            record.style = style;
            BlockPos vipMin = getWorldPos(VIP[0], VIP[1], VIP[2]);
            BlockPos vipMax = getWorldPos(VIP[3], VIP[4], VIP[5]);
            record.vip = List.of(vipMin.getX(), vipMin.getY(), vipMin.getZ(),
                    vipMax.getX(), vipMax.getY(), vipMax.getZ());
            MinecraftServer server = serverLevel.getServer();
            // The saved-data write is queued onto the server's executor rather than done here
            // during world generation.
            server.execute(() -> CynerelSavedData.get(server).addVillage(record));

            Entity boss = BetlligerEntity.create(CynerelEntities.DEALLIGER, serverLevel, dealliger,
                    BetlligerEntity.DEALER, dealliger, village);
            // The raid sends its raiders at the dealliger this names.
            record.dealliger = boss == null ? "" : boss.getStringUUID();
            add(level, boss);
        }

        // Chip golems kept near the plaza center.
        for (int[] pit : new int[][]{{20, 31}, {28, 31}, {24, 16}}) {
            BlockPos pos = getWorldPos(pit[0], 1, pit[1]);
            if (!box.isInside(pos)) {
                continue;
            }
            ChipGolemEntity golem = CynerelEntities.CHIP_GOLEM.create(serverLevel);
            if (golem != null) {
                // The +0.5 offsets centre the golem on its block.
                golem.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
                // Every golem is bound to a radius of 24 around the plaza centre (24, 1, 24),
                // whichever pit it starts in.
                golem.restrictTo(getWorldPos(24, 1, 24).immutable(), 24);
                golem.setPersistenceRequired();
                add(level, golem);
            }
        }

        // The staff of each building.
        spawn(level, box, 18, 9, Profession.DEALER, village, null);       // casino floor
        spawn(level, box, 30, 9, Profession.DEALER, village, null);       // casino floor
        spawn(level, box, 22, 12, Profession.BOUNCER, village, null);     // casino entrance
        // Guards the stairs up to the VIP floor.
        spawn(level, box, 32, 12, Profession.BOUNCER, village, "cynerel_vip_guard");
        spawn(level, box, 41, 5, Profession.BANKER, village, null);       // bank
        spawn(level, box, 7, 3, Profession.BARTENDER, village, null);     // bar
        spawn(level, box, 5, 17, Profession.LOAN_SHARK, village, null);   // loan shark
        spawn(level, box, 41, 19, Profession.FORTUNE_TELLER, village, null);   // tent
        spawn(level, box, 8, 38, Profession.RECEPTIONIST, village, null); // hotel
        spawn(level, box, 17, 40, Profession.BOOKMAKER, village, null);   // race track

        // A merchant per house; the last house stays empty half the time.
        for (int i = 0; i < HOUSES.length; i++) {
            // The random draw happens only in the chunk holding the last house's centre, so the
            // choice is made once.
            if (i == HOUSES.length - 1 && random.nextBoolean()) {
                continue;
            }
            // Each merchant stands at its house's centre, two blocks in from the northwest corner.
            spawn(level, box, HOUSES[i][0] + 2, HOUSES[i][1] + 2, Profession.MERCHANT, village, null);
        }
    }

    private void spawn(WorldGenLevel level, BoundingBox box, int lx, int lz, Profession profession,
                       String village, String tag) {
        BlockPos pos = getWorldPos(lx, 1, lz);
        if (!box.isInside(pos)) {
            return;
        }
        BetlligerEntity villager = BetlligerEntity.create(CynerelEntities.BETLLIGER,
                level.getLevel(), pos, profession.ordinal(), pos, village);
        // A null tag means no tag is added.
        if (villager != null && tag != null) {
            villager.addTag(tag);
        }
        add(level, villager);
    }

    /** Adds the entity; in hellish villages living entities get permanent fire resistance. */
    private void add(WorldGenLevel level, Entity entity) {
        if (entity == null) {
            return;
        }
        if ("hellish".equals(style) && entity instanceof LivingEntity living) {
            // A duration of -1 makes the effect infinite. The two false flags mark it as not
            // ambient and hide its particles.
            living.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, -1, 0, false, false));
        }
        // The entity is added together with its passengers.
        level.addFreshEntityWithPassengers(entity);
    }
}
