// Stand-in for Minecraft: something players trade with.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;

public interface Merchant {
	void setTradingPlayer(Player player);

	Player getTradingPlayer();

	MerchantOffers getOffers();

	void notifyTrade(MerchantOffer offer);

	int getVillagerXp();

	boolean showProgressBar();

	// Opens the trade screen: the player's open container becomes this merchant's menu.
	default void openTradingScreen(Player player, Component title, int level) {
		// Unlike Minecraft, this sends no menu or offers to the player.
		if (player.containerMenu != null) player.containerMenu.removed(player);
		player.containerMenu = new MerchantMenu(this, player, title, level);
	}
}
