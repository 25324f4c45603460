package net.cynerel.world;

import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.CynerelSavedData;
import net.cynerel.casino.CasinoVillage;
import net.cynerel.entity.BetlligerEntity;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.entity.ChipGolemEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * The Casinollage layout, laid out relative to its origin and built on the
 * surface: a 33x33 plot of grass and paths, a casino hall on the north side,
 * a central plaza and five houses. Every block is set with
 * {@link #placeBlock}, clipped to the chunk box being generated, so it lines
 * up across chunk borders.
 */
public class CasinollagePiece extends StructurePiece {
    /**
     * Plot is 33 blocks wide so the centre column is 16, where the plaza's emerald and lantern
     * sit.
     */
    public static final int SIZE = 33;
    /**
     * Blocks cleared above the surface; the bounding box reaches origin Y + HEIGHT inclusive.
     */
    private static final int HEIGHT = 12;

    // x, z origins of the houses (each 5x5).
    static final int[][] HOUSES = {{2, 13}, {26, 13}, {2, 25}, {26, 25}, {14, 26}};
    // casino hall decoration: {x, z, machine}
    static final int[][] CASINO = {{13, 2, 0}, {15, 2, 0}, {17, 2, 0}, {19, 2, 0}, {13, 6, 1}, {19, 6, 2}, {16, 6, 3}};
    public static final int DEALLIGER_X = 16;
    public static final int DEALLIGER_Z = 4;

    public CasinollagePiece(BlockPos origin) {
        super(CynerelWorldgen.CASINOLLAGE_PIECE, 0,
                new BoundingBox(origin.getX(), origin.getY(), origin.getZ(),
                        origin.getX() + SIZE - 1, origin.getY() + HEIGHT, origin.getZ() + SIZE - 1));
        // SOUTH orientation leaves local x and z equal to world offsets from the box minimum, so
        // the layout tables map directly onto world coordinates.
        setOrientation(Direction.SOUTH);
    }

    public CasinollagePiece(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super(CynerelWorldgen.CASINOLLAGE_PIECE, tag);
        // Orientation is not stored in the tag, so it is set again on load; without it getWorldPos
        // would resolve differently after reload.
        setOrientation(Direction.SOUTH);
    }

    /**
     * Nothing extra is saved; the layout depends only on the bounding box, which the base class
     * stores.
     */
    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {}

    /** Stable id tying this village and its cynerel together. */
    public String villageId() {
        // Derived from the box corner, so the same village gets the same id across chunks and
        // reloads, e.g. origin (160, 64, -32) gives "160_-32".
        return boundingBox.minX() + "_" + boundingBox.minZ();
    }

    /**
     * Runs once per chunk the box overlaps; every write is clipped to chunkBox, so each step must
     * be repeatable per chunk without side effects outside it.
     */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // ground plot: surface of grass, clear air above, dirt fill below.
        for (int x = 0; x < SIZE; x++) {
            for (int z = 0; z < SIZE; z++) {
                placeBlock(level, Blocks.GRASS_BLOCK.defaultBlockState(), x, 0, z, chunkBox);
                for (int y = -3; y < 0; y++) {
                    placeBlock(level, Blocks.DIRT.defaultBlockState(), x, y, z, chunkBox);
                }
                for (int y = 1; y <= HEIGHT; y++) {
                    placeBlock(level, Blocks.AIR.defaultBlockState(), x, y, z, chunkBox);
                }
            }
        }

        // Order matters: later steps overwrite earlier blocks, so paths go last to cut through the
        // grass and spawning follows building so mobs land on finished floors.
        plaza(level, chunkBox);
        casino(level, chunkBox);
        for (int[] h : HOUSES) {
            house(level, chunkBox, h[0], h[1]);
        }
        paths(level, chunkBox);
        spawnVillagers(level, chunkBox, random);
    }

    /** central monument: gold-and-emerald plaza with lanterns. */
    private void plaza(WorldGenLevel level, BoundingBox b) {
        generateBox(level, b, 12, 0, 12, 20, 0, 20,
                Blocks.POLISHED_ANDESITE.defaultBlockState(), Blocks.POLISHED_ANDESITE.defaultBlockState(), false);
        generateBox(level, b, 15, 0, 15, 17, 0, 17,
                Blocks.GOLD_BLOCK.defaultBlockState(), Blocks.GOLD_BLOCK.defaultBlockState(), false);
        placeBlock(level, Blocks.EMERALD_BLOCK.defaultBlockState(), 16, 1, 16, b);
        placeBlock(level, Blocks.LANTERN.defaultBlockState(), 16, 2, 16, b);
        for (int[] c : new int[][]{{12, 12}, {20, 12}, {12, 20}, {20, 20}}) {
            lamp(level, b, c[0], c[1]);
        }
    }

    private void lamp(WorldGenLevel level, BoundingBox b, int x, int z) {
        placeBlock(level, Blocks.DARK_OAK_FENCE.defaultBlockState(), x, 1, z, b);
        placeBlock(level, Blocks.DARK_OAK_FENCE.defaultBlockState(), x, 2, z, b);
        placeBlock(level, Blocks.LANTERN.defaultBlockState(), x, 3, z, b);
    }

    /** the north casino hall: doorway, gambling machines, gold trim. */
    private void casino(WorldGenLevel level, BoundingBox b) {
        BlockState wall = Blocks.RED_TERRACOTTA.defaultBlockState();
        BlockState trim = Blocks.GOLD_BLOCK.defaultBlockState();
        // floor + walls
        generateBox(level, b, 11, 0, 0, 21, 0, 9, Blocks.SMOOTH_STONE.defaultBlockState(), Blocks.SMOOTH_STONE.defaultBlockState(), false);
        // Hollow box: outer shell is wall, interior is cleared to air.
        generateBox(level, b, 11, 1, 0, 21, 5, 9, wall, Blocks.AIR.defaultBlockState(), false);
        for (int[] c : new int[][]{{11, 0}, {21, 0}, {11, 9}, {21, 9}}) {
            generateBox(level, b, c[0], 1, c[1], c[0], 5, c[1], trim, trim, false);
        }
        // roof + glowstone lights
        generateBox(level, b, 11, 6, 0, 21, 6, 9, Blocks.BLACK_CONCRETE.defaultBlockState(), Blocks.BLACK_CONCRETE.defaultBlockState(), false);
        // Lights at x = 13, 16 and 19.
        for (int x = 13; x <= 19; x += 3) {
            placeBlock(level, Blocks.GLOWSTONE.defaultBlockState(), x, 6, 5, b);
        }
        // casino floor
        generateBox(level, b, 12, 1, 1, 20, 1, 8, Blocks.RED_CARPET.defaultBlockState(), Blocks.RED_CARPET.defaultBlockState(), false);
        // doorway in the south wall, flanked by glass windows
        generateBox(level, b, 15, 1, 9, 17, 3, 9, Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState(), false);
        for (int x : new int[]{13, 19}) {
            placeBlock(level, Blocks.YELLOW_STAINED_GLASS.defaultBlockState(), x, 3, 9, b);
        }
        // gold trim above the entrance
        generateBox(level, b, 14, 5, 9, 18, 5, 9, trim, trim, false);
        // gambling machines
        for (int[] cas : CASINO) {
            BlockState state;
            switch (cas[2]) {
                case 0 -> state = CynerelBlocks.SLOT_MACHINE.defaultBlockState();
                case 1 -> state = CynerelBlocks.ROULETTE_TABLE.defaultBlockState();
                case 2 -> state = CynerelBlocks.BLACKJACK_TABLE.defaultBlockState();
                // Machine code 3 (and any unknown code) falls back to a gold block.
                default -> state = Blocks.GOLD_BLOCK.defaultBlockState();
            }
            // Only blocks with a horizontal FACING property are turned; setValue on others would
            // throw.
            if (state.hasProperty(HorizontalDirectionalBlock.FACING)) {
                state = state.setValue(HorizontalDirectionalBlock.FACING, Direction.SOUTH);
            }
            placeBlock(level, state, cas[0], 1, cas[1], b);
        }
    }

    /** one small house with a wool roof. */
    private void house(WorldGenLevel level, BoundingBox b, int hx, int hz) {
        BlockState wall = Blocks.OAK_PLANKS.defaultBlockState();
        BlockState floor = Blocks.COBBLESTONE.defaultBlockState();
        BlockState beam = Blocks.STRIPPED_DARK_OAK_LOG.defaultBlockState();
        // foundation + walls + roof
        generateBox(level, b, hx, 0, hz, hx + 4, 0, hz + 4, floor, floor, false);
        generateBox(level, b, hx, 1, hz, hx + 4, 3, hz + 4, wall, Blocks.AIR.defaultBlockState(), false);
        for (int[] c : new int[][]{{0, 0}, {4, 0}, {0, 4}, {4, 4}}) {
            generateBox(level, b, hx + c[0], 1, hz + c[1], hx + c[0], 3, hz + c[1], beam, beam, false);
        }
        generateBox(level, b, hx - 1, 4, hz - 1, hx + 5, 4, hz + 5,
                Blocks.RED_WOOL.defaultBlockState(), Blocks.RED_WOOL.defaultBlockState(), false);
        generateBox(level, b, hx + 1, 5, hz + 1, hx + 3, 5, hz + 3,
                Blocks.YELLOW_WOOL.defaultBlockState(), Blocks.YELLOW_WOOL.defaultBlockState(), false);
        // doorway facing the plaza, window in the south wall
        int doorX = hx < SIZE / 2 ? hx + 4 : hx;
        // Houses with hz above 24 are the southern row and instead get a door in their north wall.
        if (hz > 24) {
            generateBox(level, b, hx + 2, 1, hz, hx + 2, 2, hz, Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState(), false);
        } else {
            generateBox(level, b, doorX, 1, hz + 2, doorX, 2, hz + 2, Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState(), false);
        }
        placeBlock(level, Blocks.GLASS_PANE.defaultBlockState(), hx + 2, 2, hz + 4, b);
        placeBlock(level, Blocks.LANTERN.defaultBlockState(), hx + 2, 1, hz + 2, b);
    }

    /** dirt-path walkways connecting the casino, the plaza and the houses. */
    private void paths(WorldGenLevel level, BoundingBox b) {
        BlockState path = Blocks.DIRT_PATH.defaultBlockState();
        generateBox(level, b, 16, 0, 10, 16, 0, 11, path, path, false);   // casino → plaza
        generateBox(level, b, 7, 0, 15, 11, 0, 15, path, path, false);    // west houses → plaza
        generateBox(level, b, 21, 0, 15, 25, 0, 15, path, path, false);   // east houses → plaza
        generateBox(level, b, 16, 0, 21, 16, 0, 25, path, path, false);   // plaza → south house
        generateBox(level, b, 7, 0, 21, 11, 0, 27, path, path, false);    // south-west houses
        generateBox(level, b, 21, 0, 21, 25, 0, 27, path, path, false);   // south-east houses
    }

    /**
     * Spawns the residents: the Dealliger (whose chunk also registers the
     * village), chip-golem guards, casino staff and a merchant in each house,
     * the last house only half the time. All carry the village id so they
     * belong to this casinollage.
     */
    private void spawnVillagers(WorldGenLevel level, BoundingBox b, RandomSource rand) {
        ServerLevel serverLevel = level.getLevel();
        String village = villageId();

        // Dealliger; the village record is added to the saved data alongside it.
        BlockPos dpos = getWorldPos(DEALLIGER_X, 1, DEALLIGER_Z);
        // Only the chunk containing the Dealliger registers the village, so the record is added
        // once rather than once per chunk.
        if (b.isInside(dpos)) {
            // The record's area extends 4 blocks sideways, HEIGHT below and HEIGHT + 8 above the
            // structure box.
            CasinoVillage record = new CasinoVillage(village, serverLevel.dimension().location().toString(),
                    boundingBox.minX() - 4, boundingBox.minY() - HEIGHT, boundingBox.minZ() - 4,
                    boundingBox.maxX() + 4, boundingBox.maxY() + HEIGHT + 8, boundingBox.maxZ() + 4);
            MinecraftServer server = serverLevel.getServer();
            // Saved data is touched on the server thread via execute, since worldgen can run on
            // other threads.
            server.execute(() -> CynerelSavedData.get(server).addVillage(record));
            Entity boss = BetlligerEntity.create(CynerelEntities.DEALLIGER,
                    serverLevel, dpos, BetlligerEntity.DEALER, dpos, village);
            // The raid sends its raiders at the dealliger this names.
            record.dealliger = boss == null ? "" : boss.getStringUUID();
            add(level, boss);
        }
        // chip-golem guards on the plaza
        for (int gx : new int[]{13, 19}) {
            BlockPos gp = getWorldPos(gx, 1, 18);
            // Each entity spawns only in the chunk holding its position, so none is duplicated
            // across chunks.
            if (b.isInside(gp)) {
                ChipGolemEntity golem = CynerelEntities.CHIP_GOLEM.create(serverLevel);
                if (golem != null) {
                    golem.moveTo(gp.getX() + 0.5, gp.getY(), gp.getZ() + 0.5, 0, 0);
                    // Guards are tethered to the plaza centre with a radius of 16.
                    golem.restrictTo(getWorldPos(16, 1, 16).immutable(), 16);
                    golem.setPersistenceRequired();
                    add(level, golem);
                }
            }
        }
        // casino staff
        spawn(level, b, 14, 4, BetlligerEntity.DEALER, village);
        spawn(level, b, 18, 4, BetlligerEntity.BANKER, village);
        // one merchant per house; the last house stays empty half the time
        for (int i = 0; i < HOUSES.length; i++) {
            // The random draw happens in every chunk, so the decision for the last house is made
            // independently in whichever chunk holds its merchant.
            if (i == HOUSES.length - 1 && rand.nextBoolean()) continue;
            spawn(level, b, HOUSES[i][0] + 2, HOUSES[i][1] + 2, BetlligerEntity.MERCHANT, village);
        }
    }

    private void spawn(WorldGenLevel level, BoundingBox b, int bx, int bz, int profession, String village) {
        BlockPos pos = getWorldPos(bx, 1, bz);
        if (b.isInside(pos)) {
            add(level, BetlligerEntity.create(CynerelEntities.BETLLIGER,
                    level.getLevel(), pos, profession, pos, village));
        }
    }

    /**
     * Entity factories may return null; that spawn is then skipped.
     */
    private static void add(WorldGenLevel level, Entity e) {
        if (e != null) level.addFreshEntityWithPassengers(e);
    }
}
