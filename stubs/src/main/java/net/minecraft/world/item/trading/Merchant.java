// Stand-in for Minecraft: something players trade with.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
	void setTradingPlayer(Player player);

	Player getTradingPlayer();

	MerchantOffers getOffers();

	void overrideOffers(MerchantOffers offers);

	void notifyTrade(MerchantOffer offer);

	void notifyTradeUpdated(ItemStack stack);

	int getVillagerXp();

	void overrideXp(int xp);

	boolean showProgressBar();

	SoundEvent getNotifyTradeSound();

	boolean isClientSide();

	// Opens the trade screen: the player's open container becomes this merchant's menu.
	default void openTradingScreen(Player player, Component title, int level) {
		if (player.containerMenu != null) player.containerMenu.removed(player);
		player.containerMenu = new MerchantMenu(this, player, title, level);
	}
}
