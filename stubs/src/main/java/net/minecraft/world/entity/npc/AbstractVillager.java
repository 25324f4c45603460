// Stand-in for Minecraft: a villager that trades: offers, the trading player, trade rewards.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
	protected MerchantOffers offers;
	private Player tradingPlayer;

	protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
		super(type, level);
	}

	protected abstract void updateTrades();

	protected abstract void rewardTradeXp(MerchantOffer offer);

	@Override
	public MerchantOffers getOffers() {
		if (offers == null) {
			offers = new MerchantOffers();
			updateTrades();
		}
		return offers;
	}

	@Override
	public Player getTradingPlayer() {
		return tradingPlayer;
	}

	@Override
	public void setTradingPlayer(Player player) {
		tradingPlayer = player;
	}

	public boolean isTrading() {
		return tradingPlayer != null;
	}

	@Override
	public void notifyTrade(MerchantOffer offer) {
		offer.increaseUses();
		rewardTradeXp(offer);
	}

	@Override
	public int getVillagerXp() {
		return 0;
	}

	@Override
	public boolean showProgressBar() {
		return true;
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		tradingPlayer = null;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Only the offers are saved; Minecraft's villagers also keep and save a small item
		// inventory, which this stub lacks.
		if (offers != null) MerchantOffers.CODEC.encodeStart(level().registryAccess().createSerializationContext(NbtOps.INSTANCE), offers)
				.result().ifPresent(t -> tag.put("Offers", t));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("Offers")) MerchantOffers.CODEC.parse(level().registryAccess().createSerializationContext(NbtOps.INSTANCE), tag.get("Offers"))
				.result().ifPresent(o -> offers = o);
	}
}
