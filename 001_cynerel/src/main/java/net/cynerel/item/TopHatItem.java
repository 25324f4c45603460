package net.cynerel.item;

import net.minecraft.class_1792;

/**
 * A top hat.
 */
public class TopHatItem extends class_1792 {
    /** Luck factor of the hat. */
    public static final double LUCK = 1.02;

    /**
     * LUCK is only declared in this class.
     */
    public TopHatItem(class_1792.class_1793 props) {
        super(props);
    }
}
