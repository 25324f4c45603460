package net.jalnerel.economy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalnerel.CoreUtil;
import net.jalnerel.item.CoreItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The core economy: chips form an inventory-consuming, integrated currency.
 */
public final class Chips {
    /** An additional place chips are kept. */
    public interface Source {
        /**
         * Read-only: reports chips held by this source without moving any.
         */
        long value(Player player);

        /**
         * Returns how much was actually removed, which may be less than asked; the caller
         * subtracts that from what is still owed.
         */
        long take(ServerPlayer player, long amount);
    }

    private static final List<Source> SOURCES = new CopyOnWriteArrayList<>();

    private Chips() {
    }

    public static void registerSource(Source source) {
        SOURCES.add(source);
    }

    /**
     * Any value other than 100 or 10 maps to the 1-chip item, so an unknown denomination never
     * yields a null item.
     */
    public static Item item(int value) {
        return switch (value) {
            case 100 -> CoreItems.CHIP_100;
            case 10 -> CoreItems.CHIP_10;
            default -> CoreItems.CHIP_1;
        };
    }

    /** The chip value of a stack (0 for non-chips). */
    public static int valueOf(ItemStack stack) {
        if (stack.is(CoreItems.CHIP_100)) {
            return 100;
        }
        if (stack.is(CoreItems.CHIP_10)) {
            return 10;
        }
        if (stack.is(CoreItems.CHIP_1)) {
            return 1;
        }
        return 0;
    }

    /** Total carried chip value, loose inventory plus every registered source. */
    public static long value(Player player) {
        long total = loose(player);
        for (Source source : SOURCES) {
            total += source.value(player);
        }
        return total;
    }

    /** The chips loose in the inventory, registered sources excluded. */
    public static long loose(Player player) {
        long total = 0;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Widened to long before multiplying so large stacks summed over the inventory cannot
            // overflow int.
            total += (long) valueOf(stack) * stack.getCount();
        }
        return total;
    }

    /**
     * Pay from everywhere: loose chips are consumed first, then registered sources.
     * Remainders are compacted back into the largest denominations.
     */
    public static boolean take(ServerPlayer player, long amount) {
        // Zero or negative amounts cost nothing and succeed without touching the inventory.
        if (amount <= 0) {
            return true;
        }
        // Checked up front across loose chips and every source, so a payment is either covered in
        // full or nothing is removed.
        if (value(player) < amount) {
            return false;
        }
        // Loose value is read before the slots are cleared, because clearing destroys the stacks
        // it counts.
        long loose = loose(player);
        Inventory inventory = player.getInventory();
        // Every chip stack is removed, not just enough to pay; the change is handed back compacted
        // below. Example: 57 loose, paying 30, clears all and gives back 27.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (valueOf(inventory.getItem(i)) > 0) {
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        if (loose >= amount) {
            give(player, loose - amount);
            return true;
        }
        // Only the part the loose chips could not cover is charged to the sources, in registration
        // order.
        long remaining = amount - loose;
        for (Source source : SOURCES) {
            if (remaining <= 0) {
                break;
            }
            remaining -= source.take(player, remaining);
        }
        if (remaining > 0) {
            // A source gave less than it reported: what was taken goes back as loose chips, unpaid.
            give(player, amount - remaining);
            return false;
        }
        return true;
    }

    /** Give chips, compacted into the largest denominations. */
    public static void give(ServerPlayer player, long amount) {
        int[] counts = ChipMath.breakdown(amount);
        for (int t = 0; t < counts.length; t++) {
            int left = counts[t];
            Item item = item(ChipMath.VALUES[t]);
            while (left > 0) {
                // Stack size follows the item's own maximum rather than a fixed 64.
                int n = Math.min(left, item.getDefaultMaxStackSize());
                // Inventory overflow is dropped instead of lost.
                CoreUtil.giveOrDrop(player, new ItemStack(item, n));
                left -= n;
            }
        }
    }

    /** Re-express loose chips using the fewest possible chips. */
    public static void compact(ServerPlayer player) {
        long amount = loose(player);
        // Taking exactly the loose value clears every chip slot and uses no source, so giving the
        // same amount back only regroups the chips.
        if (amount > 0 && take(player, amount)) {
            give(player, amount);
        }
    }
}
