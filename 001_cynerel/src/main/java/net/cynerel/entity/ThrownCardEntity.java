package net.cynerel.entity;

import net.cynerel.CynerelItems;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/**
 * A thrown playing card that damages the entities it hits and can pass through
 * a limited number of them.
 */
public class ThrownCardEntity extends class_3857 {
    public static final float DAMAGE = 2.0f;
    public static final int PIERCE = 2;

    private int hits;

    public ThrownCardEntity(class_1299<? extends ThrownCardEntity> type, class_1937 level) {
        super(type, level);
    }

    public ThrownCardEntity(class_1937 level, class_1309 owner, class_1799 stack) {
        super(CynerelEntities.THROWN_CARD, owner, level, stack);
    }

    @Override
    protected class_1792 method_16942() {
        return CynerelItems.PLAYING_CARDS;
    }

    @Override
    protected double method_7490() {
        return 0.005;
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        // Damage is only dealt on the server level. Hitting the owner neither damages it nor
        // counts toward the pierce limit.
        if (method_73183() instanceof class_3218 level && result.method_17782() != method_24921()) {
            result.method_17782().method_64397(level,
                method_48923().method_48811(this, method_24921()), DAMAGE);
            // The count is only raised when damage is actually attempted.
            hits++;
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        if (method_73183().method_8608()) {
            return;
        }
        // Anything but an entity stops the card, and so does reaching the pierce limit.
        if (result.method_17783() != class_239.class_240.field_1331 || hits >= PIERCE) {
            method_31472();
        }
    }
}
