// Stand-in for Minecraft: the trade screen's server side.
package net.minecraft.world.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
	private final Merchant trader;
	private final Player player;
	private final Component title;
	private final int traderLevel;

	public MerchantMenu(Merchant trader, Player player, Component title, int traderLevel) {
		this.trader = trader;
		this.player = player;
		this.title = title;
		this.traderLevel = traderLevel;
	}

	public Component getTitle() {
		return title;
	}

	public int getTraderLevel() {
		return traderLevel;
	}

	public MerchantOffers getOffers() {
		return trader.getOffers();
	}

	// What taking the result slot does: pays offer `index` from the inventory, hands over the result. False if it cannot be paid.
	public boolean trade(int index) {
		MerchantOffers offers = trader.getOffers();
		if (index < 0 || index >= offers.size() || offers.get(index).isOutOfStock()) return false;
		MerchantOffer offer = offers.get(index);
		ItemStack costA = offer.getCostA(), costB = offer.getCostB();
		Inventory inventory = player.getInventory();
		// Costs match by item alone, ignoring components, and are paid from the whole inventory
		// rather than from payment slots as in Minecraft.
		if (count(inventory, costA) < costA.getCount() || !costB.isEmpty() && count(inventory, costB) < costB.getCount()) return false;
		take(inventory, costA);
		take(inventory, costB);
		ItemStack result = offer.assemble();
		trader.notifyTrade(offer);
		if (!inventory.add(result) && !result.isEmpty()) player.drop(result, false);
		return true;
	}

	private static int count(Inventory inventory, ItemStack cost) {
		int n = 0;
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			if (ItemStack.isSameItem(inventory.getItem(i), cost)) n += inventory.getItem(i).getCount();
		}
		return n;
	}

	private static void take(Inventory inventory, ItemStack cost) {
		int left = cost.isEmpty() ? 0 : cost.getCount();
		for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
			ItemStack stack = inventory.getItem(i);
			if (ItemStack.isSameItem(stack, cost)) {
				int n = Math.min(left, stack.getCount());
				stack.shrink(n);
				left -= n;
			}
		}
	}

	@Override
	public void removed(Player player) {
		trader.setTradingPlayer(null);
	}
}
