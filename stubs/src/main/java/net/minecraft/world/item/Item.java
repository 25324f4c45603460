// Stand-in for Minecraft: a kind of item.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
	public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
	public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
	public static final int DEFAULT_MAX_STACK_SIZE = 64;
	// The prototype: what each new stack of this item carries.
	final Map<DataComponentType<?>, Object> components;

	public Item(Properties properties) {
		this.components = new IdentityHashMap<>(properties.components);
	}

	@Override
	public Item asItem() {
		return this;
	}

	public int getDefaultMaxStackSize() {
		return (Integer) components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId());
	}

	// Food starts being eaten; the game finishes it with finishUsingItem after getUseDuration ticks.
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		FoodProperties food = stack.get(DataComponents.FOOD);
		// When the player cannot eat, this gives PASS, where Minecraft gives FAIL.
		if (food != null && (food.canAlwaysEat() || player.getFoodData().needsFood())) {
			player.startUsingItem(hand);
			return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
		}
		return new InteractionResultHolder<>(InteractionResult.PASS, stack);
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		return food != null ? food.eatDurationTicks() : 0;
	}

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		if (food == null) return stack;
		// Only players gain food here; no sounds or effects follow as in Minecraft.
		if (entity instanceof Player player) player.getFoodData().eat(food);
		stack.consume(1, entity);
		return stack;
	}

	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
	}

	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Minecraft's base item returns false here; only weapons such as swords return true.
		return stack.isDamageableItem();
	}

	// Weapons wear by one point a hit.
	public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// In Minecraft the base item does nothing here and swords add the wear; this stub wears
		// every damageable item.
		stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
	}

	@Override
	public String toString() {
		return BuiltInRegistries.ITEM.getKey(this).toString();
	}

	public static class Properties {
		final Map<DataComponentType<?>, Object> components = new IdentityHashMap<>();

		public Properties() {
			// Minecraft's defaults also include empty enchantments and a repair cost of zero.
			components.put(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE);
			components.put(DataComponents.LORE, ItemLore.EMPTY);
			components.put(DataComponents.RARITY, Rarity.COMMON);
			components.put(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
		}

		public Properties stacksTo(int size) {
			return component(DataComponents.MAX_STACK_SIZE, size);
		}

		public Properties durability(int max) {
			component(DataComponents.MAX_DAMAGE, max);
			component(DataComponents.MAX_STACK_SIZE, 1);
			return component(DataComponents.DAMAGE, 0);
		}

		public Properties food(FoodProperties food) {
			return component(DataComponents.FOOD, food);
		}

		public Properties rarity(Rarity rarity) {
			return component(DataComponents.RARITY, rarity);
		}

		public Properties attributes(ItemAttributeModifiers modifiers) {
			return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
