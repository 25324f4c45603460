/*
 * Holds one casino village's block box, its dimension string, a dealliger string, killed and
 * present flags, a style name and an optional VIP sub-box, and serialises them through CODEC. The
 * box is packed as a six-int list in min-then-max order, and decoding goes through the
 * eight-argument private constructor, which delegates to the six-argument one that unpacks the
 * list. contains and inVipLounge test positions inclusively on both ends, isOpen combines the two
 * flags, and center averages the corners.
 */
package net.cynerel.casino;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * A casino village box with its dealliger, state, style and optional VIP lounge. Stored in the
 * world save.
 */
public final class CasinoVillage {

    /**
     * Only id, dim and box are required; missing optional fields load as an empty dealliger, not
     * killed, present, classic style and no VIP box.
     */
    public static final Codec<CasinoVillage> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(v -> v.id),
            Codec.STRING.fieldOf("dim").forGetter(v -> v.dimension),
            Codec.INT.listOf().fieldOf("box").forGetter(v -> List.of(v.minX, v.minY, v.minZ, v.maxX, v.maxY, v.maxZ)),
            Codec.STRING.optionalFieldOf("dealliger", "").forGetter(v -> v.dealliger),
            Codec.BOOL.optionalFieldOf("killed", false).forGetter(v -> v.killed),
            Codec.BOOL.optionalFieldOf("present", true).forGetter(v -> v.present),
            Codec.STRING.optionalFieldOf("style", "classic").forGetter(v -> v.style),
            Codec.INT.listOf().optionalFieldOf("vip", List.of()).forGetter(v -> v.vip))
            .apply(i, (id, dim, box, dl, killed, present, style, vip)
                    -> new CasinoVillage(id, dim, box, dl, killed, present, style, vip)));

    public static final String CLASSIC = "classic";
    public static final String VEGAS = "vegas";
    public static final String HELLISH = "hellish";

    public final String id;
    public final String dimension;
    public final int minX, minY, minZ, maxX, maxY, maxZ;
    public String dealliger;
    public boolean killed;
    public boolean present;
    /** One of the three themes: classic, vegas or hellish. */
    public String style = CLASSIC;
    /** Optional VIP lounge box inside the casino, 6 ints. */
    public List<Integer> vip = List.of();

    /**
     * The six coordinates are packed into a list so a new village takes the same unpacking path as
     * a loaded one, while style and vip keep their field-initialiser defaults.
     */
    public CasinoVillage(String id, String dimension, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this(id, dimension, List.of(minX, minY, minZ, maxX, maxY, maxZ), "", false, true);
    }

    /**
     * Field initialisers have already run during the delegated constructor, so these assignments
     * replace the CLASSIC and empty defaults with the decoded values.
     */
    private CasinoVillage(String id, String dimension, List<Integer> box, String dealliger, boolean killed,
                          boolean present, String style, List<Integer> vip) {
        this(id, dimension, box, dealliger, killed, present);
        this.style = style;
        this.vip = vip;
    }

    private CasinoVillage(String id, String dimension, List<Integer> box, String dealliger, boolean killed, boolean present) {
        this.id = id;
        this.dimension = dimension;
        // A box list of any size other than six sets every bound to 0, collapsing the box to the
        // single block at 0,0,0 in that dimension.
        this.minX = box.size() == 6 ? box.get(0) : 0;
        this.minY = box.size() == 6 ? box.get(1) : 0;
        this.minZ = box.size() == 6 ? box.get(2) : 0;
        this.maxX = box.size() == 6 ? box.get(3) : 0;
        this.maxY = box.size() == 6 ? box.get(4) : 0;
        this.maxZ = box.size() == 6 ? box.get(5) : 0;
        this.dealliger = dealliger;
        this.killed = killed;
        this.present = present;
    }

    /**
     * Bounds are inclusive and the dimension must match exactly: a box from 0,0,0 to 10,5,10
     * contains 10,5,10 but not 11,5,10.
     */
    public boolean contains(String dim, BlockPos pos) {
        return dimension.equals(dim)
                && pos.getX() >= minX && pos.getX() <= maxX
                && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }

    /** Open only while the village is not killed and its manager is present. */
    public boolean isOpen() {
        return !killed && present;
    }

    /**
     * The VIP list is read in the same minX, minY, minZ, maxX, maxY, maxZ order as the main box;
     * any other size means no lounge, and the dimension is not checked here.
     */
    public boolean inVipLounge(BlockPos pos) {
        return vip.size() == 6
                && pos.getX() >= vip.get(0) && pos.getX() <= vip.get(3)
                && pos.getY() >= vip.get(1) && pos.getY() <= vip.get(4)
                && pos.getZ() >= vip.get(2) && pos.getZ() <= vip.get(5);
    }

    public BlockPos center() {
        // Integer division truncates toward zero, so X from -3 to 0 gives center X -1, and X from
        // 0 to 3 gives 1.
        return new BlockPos((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }
}
