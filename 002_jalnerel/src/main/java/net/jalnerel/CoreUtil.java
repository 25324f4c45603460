package net.jalnerel;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Small helpers shared by both mods. */
public final class CoreUtil {

	/**
	 * Holds only static helpers, so it has no instances.
	 */
	private CoreUtil() {}

	/** Mutable, so callers can style or nest it; the text is resolved on the client's language. */
	public static MutableComponent tr(String key, Object... args) {
		return Component.translatable(key, args);
	}

	/**
	 * The stack is shrunk in place, so callers must not reuse it afterwards.
	 */
	public static void giveOrDrop(ServerPlayer player, ItemStack stack) {
		// Inventory.add shrinks the stack by what fits, even when it cannot take all of it, so
		// only the rest is dropped and nothing is lost or doubled.
		player.getInventory().add(stack);
		if (!stack.isEmpty()) {
			player.drop(stack, false);
		}
	}

	/**
	 * ticks is the duration; amplifier 0 is the first level of the effect.
	 */
	public static void effect(LivingEntity entity, Holder<MobEffect> effect, int ticks, int amplifier) {
		entity.addEffect(new MobEffectInstance(effect, ticks, amplifier));
	}
}
