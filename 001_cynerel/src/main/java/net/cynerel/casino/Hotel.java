package net.cynerel.casino;

import net.cynerel.CynerelItems;
import net.jalnerel.CoreUtil;
import net.jalnerel.util.Nbt;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Hotel rooms: a room key rents a vacant room until the next morning, and from then on
 *  the room's door answers only to whoever rented it. */
public final class Hotel {
    /** Distance from a room's door at which a player counts as sheltered. */
    public static final double SHELTER = 8;

    private Hotel() {}

    /** The next morning strictly after now. */
    public static long nextMorning(ServerLevel level) {
        // Day time runs in 24000-tick days; the remainder to the next multiple is added to game
        // time. At day time 30000 it adds 18000; at exactly 24000 it adds a full 24000, so the
        // result is always strictly later.
        return level.getGameTime() + (24000 - level.getDayTime() % 24000);
    }

    /** Hotel logic for a door interaction; true lets the player through, false refuses.
     *  - creative players always pass;
     *  - guest with a live stay: through the door;
     *  - occupied by someone else: refused;
     *  - vacant: a valid key rents the room, otherwise the player is told to get one. */
    public static boolean tryOpen(ServerPlayer player, BlockPos door) {
        if (player.getAbilities().instabuild) return true;
        ServerLevel level = (ServerLevel) player.level();
        CasinoWorldData data = CasinoWorldData.get(level.getServer());
        long now = level.getGameTime();
        CasinoWorldData.Room room = data.room(level, door);
        // A stay counts only while the current game time is before its until tick; the guest check
        // comes first so the renter is never refused by the occupied branch below.
        if (room != null && room.isGuest(player.getUUID(), now)) return true;
        // A room whose stay has run out counts as vacant even if a record for it still exists, so
        // a new renter simply overwrites it.
        if (room != null && now < room.until()) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.hotel.occupied").withStyle(ChatFormatting.RED), true);
            return false;
        }
        // The key is looked up only once the room is known to be free; an occupied room never
        // consumes or binds a key.
        ItemStack key = key(player);
        if (key == null) {
            player.sendSystemMessage(CoreUtil.tr("cynerel.hotel.need_key").withStyle(ChatFormatting.RED), true);
            return false;
        }
        // Binding happens before the room is recorded so the room and the key carry the same until
        // tick.
        long until = bind(key, player, level);
        data.rent(level, door, player.getUUID(), until);
        player.sendSystemMessage(CoreUtil.tr("cynerel.hotel.rented").withStyle(ChatFormatting.GREEN));
        return true;
    }

    /** The player's usable room key, if any: a blank key, or one bound to this player
     *  whose stay has not run out. */
    public static ItemStack key(ServerPlayer player) {
        long now = player.level().getGameTime();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(CynerelItems.ROOM_KEY)) continue;
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            // The first room key in inventory order wins, so a blank key ahead of a bound one gets
            // picked and bound anew.
            if (data == null) return stack; // blank key: takes the binding below
            CompoundTag tag = data.copyTag();
            // Keys bound to another player, or whose until has passed, are skipped rather than
            // rejected, so a later usable key can still match.
            if (Nbt.getString(tag, "guest", "").equals(player.getUUID().toString())
                    && Nbt.getLong(tag, "until", 0) > now) {
                return stack;
            }
        }
        return null;
    }

    /** Bind an unbound key to the player's stay. A stack of blank keys is split so that
     *  only a single key gets bound; an already bound key keeps its stay. */
    public static long bind(ItemStack key, ServerPlayer player, ServerLevel level) {
        CustomData existing = key.get(DataComponents.CUSTOM_DATA);
        // A key already carrying an until returns it unchanged; the guest stored on it is not
        // checked here.
        if (existing != null && existing.copyTag().contains("until")) {
            return Nbt.getLong(existing.copyTag(), "until", 0);
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("guest", player.getUUID().toString());
        long until = nextMorning(level);
        tag.putLong("until", until);
        // Splitting keeps the rest of the stack blank; binding the whole stack would hand out
        // several bound keys for one stay.
        if (key.getCount() > 1) {
            key.shrink(1);
            key = new ItemStack(CynerelItems.ROOM_KEY);
            // Bound before handing over: the inventory keeps a copy and empties this stack.
            key.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // A full inventory drops the bound key at the player's feet instead of losing it.
            if (!player.getInventory().add(key)) player.drop(key, false);
        } else {
            key.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
        return until;
    }

    /** True when the player is within {@link #SHELTER} blocks of one of their own rooms. */
    public static boolean sheltered(ServerPlayer player) {
        return CasinoWorldData.get(player.level().getServer())
                .nearOwnRoom(player.level(), player.blockPosition(), player.getUUID(), SHELTER);
    }
}
