package net.jalnerel.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.jalnerel.JalneRel;
import net.jalnerel.economy.ChipMath;
import net.jalnerel.economy.Chips;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Recipe-viewer data registry: trade categories and info cards collected from every
 * registered provider.
 */
public final class ViewerData {
    /** One trade: cost items plus a result, with a note for the card. */
    public record Trade(List<ItemStack> cost, ItemStack result, Component note) {}

    /** One categorised group of trades shown in the viewers. */
    public record Category(ResourceLocation id, Component title, Supplier<ItemStack> icon,
                           Supplier<List<Trade>> trades) {}

    /** One free-form info card (mechanics, rates). */
    public record Info(ItemStack item, Component text) {}

    /**
     * Copy-on-write lists let providers register while a viewer iterates; a reader sees a
     * snapshot, never a half-added entry.
     */
    private static final List<Category> CATEGORIES = new CopyOnWriteArrayList<>();
    private static final List<Supplier<List<Info>>> INFO = new CopyOnWriteArrayList<>();

    private ViewerData() {
    }

    /** Register one trade category. */
    public static void registerCategory(ResourceLocation id, Component title, Supplier<ItemStack> icon,
            Supplier<List<Trade>> trades) {
        CATEGORIES.add(new Category(id, title, icon, trades));
    }

    /** Register info cards. */
    public static void registerInfo(Supplier<List<Info>> info) {
        INFO.add(info);
    }

    /**
     * Returns an immutable snapshot, so callers cannot add or remove categories through the
     * result.
     */
    public static List<Category> categories() {
        return List.copyOf(CATEGORIES);
    }

    /**
     * A provider that throws is logged and skipped, so one broken provider never hides the cards
     * of the others.
     */
    public static List<Info> info() {
        List<Info> result = new ArrayList<>();
        for (Supplier<List<Info>> provider : INFO) {
            try {
                result.addAll(provider.get());
            } catch (RuntimeException e) {
                JalneRel.LOGGER.warn("A recipe viewer info provider failed", e);
            }
        }
        return result;
    }

    /** The trades of a category, or none if its provider fails. */
    public static List<Trade> trades(Category category) {
        // Trade suppliers run lazily here, not at registration, so a failure surfaces only when a
        // viewer asks for this category.
        try {
            return category.trades().get();
        } catch (RuntimeException e) {
            JalneRel.LOGGER.warn("Recipe viewer trades of {} failed", category.id(), e);
            return List.of();
        }
    }

    /** Chip stacks worth the given value, split into stacks of at most 64 per denomination. */
    public static List<ItemStack> chips(long value) {
        List<ItemStack> result = new ArrayList<>();
        int[] counts = ChipMath.breakdown(value);
        for (int t = 0; t < counts.length; t++) {
            int left = counts[t];
            while (left > 0) {
                int n = Math.min(64, left);
                // VALUES and the breakdown counts are read index by index, so both must list
                // denominations in the same order.
                result.add(new ItemStack(Chips.item(ChipMath.VALUES[t]), n));
                left -= n;
            }
        }
        return result;
    }

    public static Info info(ItemStack item, String translationKey) {
        return new Info(item,Component.translatable(translationKey));
    }
}
