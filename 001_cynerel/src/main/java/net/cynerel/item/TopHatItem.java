package net.cynerel.item;

import net.minecraft.world.item.Item;

/**
 * A top hat.
 */
public class TopHatItem extends Item {
    /** Luck factor of the hat. */
    public static final double LUCK = 1.02;

    /**
     * LUCK is only declared in this class.
     */
    public TopHatItem(Properties props) {
        super(props);
    }
}
