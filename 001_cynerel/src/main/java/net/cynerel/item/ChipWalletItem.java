/*
 * Stores a chip count in an item's custom data, mirrors it in a lore line, and moves chips between
 * wallets and the player's loose chips. chips and setChips read and write the count; total and
 * take walk every inventory slot and act only on wallet stacks. deposit clears all loose chip
 * stacks into one wallet and returns any overflow through Chips.give. Using the item empties it
 * (while sneaking) or deposits, and tick deposits into the first wallet that still has room.
 */
package net.cynerel.item;

import java.util.List;

import net.cynerel.CynerelItems;
import net.jalnerel.economy.Chips;
import net.jalnerel.util.Nbt;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

public class ChipWalletItem extends Item {

    /** The cap on chips in a wallet. */
    public static final long CAPACITY = 10000L;

    /** Instantiate the item. */
    public ChipWalletItem(Properties properties) {
        super(properties);
    }

    /** How many chips the wallet has. */
    public static long chips(ItemStack wallet) {
        // A stack with no custom data, such as a freshly crafted wallet, reads as 0, and a tag
        // without "chips" falls back to the default 0.
        CustomData data = wallet.get(DataComponents.CUSTOM_DATA);

        return data == null ? 0 : Nbt.getLong(data.copyTag(), "chips", 0);
    }

    /** Sets the amount of chips in the wallet. */
    public static void setChips(ItemStack wallet, long chips) {
        // A fresh tag replaces the whole custom data, and the lore is rewritten on every call so
        // the tooltip always matches the stored count. The value is not clamped here; deposit
        // keeps it within CAPACITY through its room check.
        CompoundTag nbt = new CompoundTag();
        nbt.putLong("chips", chips);
        wallet.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        wallet.set(DataComponents.LORE, new ItemLore(List.of(
            Component.translatable("cynerel.wallet.contains", chips, CAPACITY)
                .withStyle(ChatFormatting.GOLD))));
    }

    /** Every chip in the player's wallets. */
    public static long total(Player player) {
        long total = 0;
        Inventory inventory = player.getInventory();

        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.is(CynerelItems.CHIP_WALLET)) {
                total += chips(stack);
            }
        }
        return total;
    }

    /** Takes chips out of all wallets, as much as it can, and returns how much it took. */
    public static long take(ServerPlayer player, long amount) {
        long taken = 0;

        Inventory inventory = player.getInventory();

        // The loop stops once taken reaches amount, and each wallet gives at most what is still
        // owed. Example: wallets of 30 and 50 with amount 60 give 30, then 30, leaving 20 in the
        // second and returning 60. If the wallets hold less in total, the smaller sum is returned.
        for (int slot = 0; slot < inventory.getContainerSize()
            && taken < amount; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.is(CynerelItems.CHIP_WALLET)) {
                long here = Math.min(chips(stack), amount - taken);
                setChips(stack, chips(stack) - here);
                taken += here;
            }
        }
        return taken;
    }

    /** The loose chips into the wallet, as long as it will fit :3 */
    public static void deposit(ServerPlayer player, ItemStack wallet) {
        long loose = Chips.loose(player);
        long room = CAPACITY - chips(wallet);

        // Nothing happens when there are no loose chips or the wallet is already at or over
        // CAPACITY.
        if (loose <= 0 || room <= 0) {
            return;
        }

        // Example: 300 loose chips and a wallet at 9,900 give room 100, so 100 move in and 200 are
        // handed back below.
        long moved = Math.min(loose, room);
        Inventory inventory = player.getInventory();
        // Every loose chip stack is cleared first, so the surplus must be given back afterwards or
        // it would be lost.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (Chips.valueOf(inventory.getItem(slot)) > 0) {
                inventory.setItem(slot, ItemStack.EMPTY);
            }
        }
        setChips(wallet, chips(wallet) + moved);
        // chips that didn't fit go back to the player.
        if (loose > moved) {
            Chips.give(player, loose - moved);
        }
    }

    /** Shift empties the wallet; otherwise loose chips go into it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player,
                                                   InteractionHand hand) {
        // The client only reports success; the server changes the wallet.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return new InteractionResultHolder<>(InteractionResult.SUCCESS,
                player.getItemInHand(hand));
        }

        ItemStack wallet = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            // The count is read before the reset so the full amount can be paid out as loose
            // chips.
            long chips = chips(wallet);
            setChips(wallet, 0);
            Chips.give(serverPlayer, chips);
        } else {
            deposit(serverPlayer, wallet);
        }
        return new InteractionResultHolder<>(InteractionResult.SUCCESS,
            player.getItemInHand(hand));
    }

    /** Moves loose chips into the first wallet that has room. */
    public static void tick(ServerPlayer player) {
        // Returning early skips the inventory scan when there is nothing to deposit.
        if (Chips.loose(player) <= 0) {
            return;
        }

        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            // Only the first wallet below CAPACITY is filled; a full wallet is skipped, so
            // overflow returned as loose chips goes to the next wallet on a later call.
            if (stack.is(CynerelItems.CHIP_WALLET) && chips(stack) < CAPACITY) {
                deposit(player, stack);
                return;
            }
        }
    }
}
