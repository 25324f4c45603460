// Stand-in for Minecraft: a stack of items with its count and components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	/**
	 * The count is not range-checked here, unlike Minecraft, which accepts only 1 to 99.
	 */
	public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
			ResourceLocation.CODEC.fieldOf("id").forGetter(s -> BuiltInRegistries.ITEM.getKey(s.getItem())),
			Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
			CompoundTag.CODEC.optionalFieldOf("components", new CompoundTag()).forGetter(ItemStack::savePatch)
	).apply(i, ItemStack::load));
	// Marks a component the stack has removed from its item's defaults.
	private static final Object REMOVED = new Object();
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> patch = new IdentityHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int n) {
		setCount(count + n);
	}

	public void shrink(int n) {
		grow(-n);
	}

	// Creative players keep what they use.
	public void consume(int n, LivingEntity entity) {
		if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n);
	}

	public ItemStack split(int n) {
		int taken = Math.min(n, getCount());
		ItemStack out = copyWithCount(taken);
		shrink(taken);
		return out;
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int n) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, n);
		copy.patch.putAll(patch);
		return copy;
	}

	public ItemStack copyAndClear() {
		ItemStack copy = copy();
		setCount(0);
		return copy;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) raw(type);
	}

	private Object raw(DataComponentType<?> type) {
		Object v = patch.containsKey(type) ? patch.get(type) : isEmpty() ? null : item.components.get(type);
		return v == REMOVED ? null : v;
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T v = get(type);
		return v != null ? v : fallback;
	}

	public boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, T value) {
		T old = (T) raw(type);
		if (value == null) {
			remove(type);
			return old;
		}
		if (!isEmpty() && Objects.equals(item.components.get(type), value)) patch.remove(type);
		else patch.put(type, value);
		return old;
	}

	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		if (!isEmpty() && item.components.containsKey(type)) patch.put(type, REMOVED);
		else patch.remove(type);
		return old;
	}

	public boolean isDamageableItem() {
		// The Unbreakable component is ignored here, unlike Minecraft.
		return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
	}

	public int getDamageValue() {
		return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	// Wears the stack; at full wear one item breaks. Creative players cause no wear.
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// Unbreaking enchantments are not applied to the amount here, unlike Minecraft.
		if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.getAbilities().instabuild) return;
		int damage = getDamageValue() + amount;
		if (damage >= getMaxDamage()) {
			shrink(1);
			setDamageValue(0);
		} else {
			setDamageValue(damage);
		}
	}

	public Component getHoverName() {
		Component name = get(DataComponents.CUSTOM_NAME);
		return name != null ? name : getItem().getName(this);
	}

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public InteractionResult useOn(UseOnContext context) {
		return getItem().useOn(context);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return getItem().finishUsingItem(this, level, entity);
	}

	public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
		getItem().inventoryTick(this, level, entity, slot, selected);
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) {
		return a.getItem() == b.getItem();
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!isSameItem(a, b)) return false;
		if (a.isEmpty() && b.isEmpty()) return true;
		return a.patch.equals(b.patch);
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	// The components that differ from the item's defaults, each under its registry id ("!id" when removed).
	@SuppressWarnings({"unchecked", "rawtypes"})
	private CompoundTag savePatch() {
		CompoundTag tag = new CompoundTag();
		for (Map.Entry<DataComponentType<?>, Object> e : patch.entrySet()) {
			ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
			Codec codec = e.getKey().codec();
			if (id == null || codec == null) continue;
			if (e.getValue() == REMOVED) tag.put("!" + id, new CompoundTag());
			else codec.encodeStart(NbtOps.INSTANCE, e.getValue()).result().ifPresent(t -> tag.put(id.toString(), (Tag) t));
		}
		return tag;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static ItemStack load(ResourceLocation id, int count, CompoundTag components) {
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), count);
		for (String key : components.getAllKeys()) {
			boolean removed = key.startsWith("!");
			DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
			if (type == null || type.codec() == null) continue;
			if (removed) stack.remove(type);
			else type.codec().parse(NbtOps.INSTANCE, components.get(key)).result().ifPresent(v -> stack.set(type, v));
		}
		return stack;
	}

	public Tag save(HolderLookup.Provider registries) {
		// An empty stack or a failed encode gives an empty tag here, where Minecraft throws an
		// IllegalStateException.
		return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).result().orElseGet(CompoundTag::new);
	}

	public Tag saveOptional(HolderLookup.Provider registries) {
		return isEmpty() ? new CompoundTag() : save(registries);
	}

	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
		return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
