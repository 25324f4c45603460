package net.cynerel.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** horizontally facing decoration with a fixed shape. */
public class DecorBlock extends class_2383 {
    /**
     * The same shape is returned for every state and facing, so it is never rotated.
     */
    private final class_265 shape;

    private final MapCodec<DecorBlock> codec;

    public DecorBlock(class_265 shape, class_4970.class_2251 props) {
        super(props);
        this.shape = shape;
        // The codec rebuilds the block with the same shape.
        this.codec = method_54094(p -> new DecorBlock(shape, p));
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return codec;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{field_11177});
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The block faces back toward the player who placed it.
        return method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level,
                                                                  class_2338 pos, class_3726 context) {
        return shape;
    }
}
