/*
 * Feeds recipe-viewer integration with one trade category per trading profession and one item-info
 * entry per listed casino item. register hands ViewerData suppliers rather than finished lists, so
 * offers and entries are built when the viewer calls them, using trades to turn villager offers
 * into cost and result stacks and infoKey to derive each translation key.
 */
package net.cynerel.compat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cynerel.Cynerel;
import net.cynerel.CynerelItems;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.entity.BetlligerTrades;
import net.cynerel.entity.Profession;
import net.jalnerel.compat.ViewerData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

/** Trade categories and item info entries for recipe viewers. */
public final class CynerelViewerData {
    private CynerelViewerData() {}

    /** Every profession that trades. */
    public static List<Profession> tradingProfessions() {
        // Keeps only professions whose trades flag is set, in the enum's declared order.
        return Arrays.stream(Profession.values()).filter(p -> p.trades).toList();
    }

    public static void register() {
        for (Profession profession : tradingProfessions()) {
            ViewerData.registerCategory(Cynerel.id(profession.key),
                    Component.translatable("cynerel.viewer." + profession.key), CynerelViewerData::icon,
                    // All offers of the profession, not just the first tier.
                    () -> trades(BetlligerTrades.allOffers(profession)));
        }
        ViewerData.registerInfo(CynerelViewerData::info);
    }

    private static ItemStack icon() {
        var egg = BuiltInRegistries.ITEM.get(Cynerel.id("betlliger_spawn_egg"));
        // A missing id makes the item registry return air, so the gold ingot is shown instead when
        // the spawn egg is not registered.
        return new ItemStack(egg == Items.AIR ? Items.GOLD_INGOT : egg);
    }

    public static List<ViewerData.Trade> trades(List<MerchantOffer> offers) {
        List<ViewerData.Trade> trades = new ArrayList<>();
        for (MerchantOffer offer : offers) {
            List<ItemStack> cost = new ArrayList<>();
            // Uses the base price rather than the adjusted one getCostA would return, and the
            // second cost is added only when present, so a one-item trade yields a one-element
            // list.
            cost.add(offer.getBaseCostA());
            if (!offer.getCostB().isEmpty()) cost.add(offer.getCostB());
            trades.add(new ViewerData.Trade(cost, offer.getResult(), Component.empty()));
        }
        return trades;
    }

    public static List<ViewerData.Info> info() {
        List<ViewerData.Info> info = new ArrayList<>();
        List<net.minecraft.world.item.Item> items = new ArrayList<>();
        // Every casino block's item comes first, then the fixed items below, each getting one info
        // entry in this order.
        for (var block : CynerelBlocks.casinoBlocks()) items.add(block.asItem());
        items.add(CynerelItems.SCRATCH_CARD);
        items.add(CynerelItems.LOTTERY_TICKET);
        items.add(CynerelItems.PARDON_LETTER);
        items.add(CynerelItems.FORTUNE_CARD);
        items.add(CynerelItems.PROPHECY_CARD);
        items.add(CynerelItems.VIP_CARD);
        items.add(CynerelItems.CHIP_WALLET);
        items.add(CynerelItems.FOUR_LEAF_CLOVER);
        items.add(CynerelItems.RABBIT_FOOT);
        items.add(CynerelItems.CURSED_CAT_PAW);
        items.add(CynerelItems.LOADED_DICE);
        items.add(CynerelItems.TOP_HAT);
        items.add(CynerelItems.DEALLIGER_CANE);
        items.add(CynerelItems.PLAYING_CARDS);
        items.add(CynerelItems.ROOM_KEY);
        items.add(CynerelBlocks.CASINO_SAFE.asItem());
        items.add(CynerelBlocks.HOTEL_DOOR.asItem());
        for (net.minecraft.world.item.Item item : items) {
            info.add(ViewerData.info(new ItemStack(item), infoKey(item)));
        }
        return info;
    }

    public static String infoKey(net.minecraft.world.item.Item item) {
        // An item whose registry path is scratch_card gets the key cynerel.info.scratch_card; the
        // namespace is not part of the key.
        return "cynerel.info." + BuiltInRegistries.ITEM.getKey(item).getPath();
    }
}
