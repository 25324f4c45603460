// Stand-in for Minecraft: the offers of a merchant.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MerchantOffers extends ArrayList<MerchantOffer> {
	public static final Codec<MerchantOffers> CODEC = MerchantOffer.CODEC.listOf().xmap(MerchantOffers::new, List::copyOf);

	public MerchantOffers() {
	}

	private MerchantOffers(Collection<MerchantOffer> offers) {
		super(offers);
	}
}
