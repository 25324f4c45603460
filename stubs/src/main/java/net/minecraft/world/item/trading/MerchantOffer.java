// Stand-in for Minecraft: one trade a merchant offers.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
	/**
	 * Minecraft's codec also reads and writes rewardExp; this offer has no such field, so it is
	 * not kept.
	 */
	public static final Codec<MerchantOffer> CODEC = RecordCodecBuilder.create(i -> i.group(
			ItemCost.CODEC.fieldOf("buy").forGetter(o -> o.baseCostA),
			ItemCost.CODEC.optionalFieldOf("buyB").forGetter(o -> o.costB),
			ItemStack.CODEC.fieldOf("sell").forGetter(o -> o.result),
			Codec.INT.optionalFieldOf("uses", 0).forGetter(o -> o.uses),
			Codec.INT.optionalFieldOf("maxUses", 4).forGetter(o -> o.maxUses),
			Codec.INT.optionalFieldOf("xp", 1).forGetter(o -> o.xp),
			Codec.FLOAT.optionalFieldOf("priceMultiplier", 0F).forGetter(o -> o.priceMultiplier),
			Codec.INT.optionalFieldOf("specialPrice", 0).forGetter(o -> o.specialPriceDiff),
			Codec.INT.optionalFieldOf("demand", 0).forGetter(o -> o.demand)
	).apply(i, MerchantOffer::new));
	private final ItemCost baseCostA;
	private final Optional<ItemCost> costB;
	private final ItemStack result;
	private int uses;
	private final int maxUses;
	private final int xp;
	private final float priceMultiplier;
	private int specialPriceDiff;
	private int demand;

	public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(costA, Optional.empty(), result, maxUses, xp, priceMultiplier);
	}

	public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(costA, costB, result, 0, maxUses, xp, priceMultiplier, 0, 0);
	}

	private MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int specialPriceDiff, int demand) {
		this.baseCostA = costA;
		this.costB = costB;
		this.result = result;
		this.uses = uses;
		this.maxUses = maxUses;
		this.xp = xp;
		this.priceMultiplier = priceMultiplier;
		this.specialPriceDiff = specialPriceDiff;
		this.demand = demand;
	}

	public ItemStack getBaseCostA() {
		return baseCostA.itemStack();
	}

	// The base price moved by demand and the special price (reputation, discounts).
	public ItemStack getCostA() {
		ItemStack base = baseCostA.itemStack();
		if (base.isEmpty()) return ItemStack.EMPTY;
		int count = base.getCount();
		int demandDiff = Math.max(0, (int) Math.floor(count * demand * priceMultiplier));
		return base.copyWithCount(Math.clamp(count + demandDiff + specialPriceDiff, 1, base.getMaxStackSize()));
	}

	public ItemStack getCostB() {
		return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY);
	}

	public ItemStack getResult() {
		return result;
	}

	public ItemStack assemble() {
		return result.copy();
	}

	public int getUses() {
		return uses;
	}

	public int getMaxUses() {
		return maxUses;
	}

	public boolean isOutOfStock() {
		return uses >= maxUses;
	}

	public void increaseUses() {
		uses++;
	}

	public void setToOutOfStock() {
		uses = maxUses;
	}

	public int getXp() {
		return xp;
	}

	public void setSpecialPriceDiff(int diff) {
		specialPriceDiff = diff;
	}
}
