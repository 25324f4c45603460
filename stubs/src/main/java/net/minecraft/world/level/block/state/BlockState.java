// Stand-in for Minecraft: one block with its property values; shared, so states compare by identity.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block owner;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	public Block getBlock() { return owner; }
	public boolean is(Block block) { return owner == block; }
	public Map<Property<?>, Comparable<?>> getValues() { return values; }
	public Collection<Property<?>> getProperties() { return values.keySet(); }
	public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> v = values.get(property);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
		return property.getValueClass().cast(v);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return owner.getStateDefinition().state(next);
	}

	public boolean isAir() { return owner.properties.isAir; }
	/**
	 * Passes a null context. Minecraft passes CollisionContext.empty(), so a getShape override
	 * that reads its context may fail here.
	 */
	public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, null); }
	public FluidState getFluidState() { return owner.getFluidState(this); }
	public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }

	/** Whether movement stops at this block: it has a collision box. */
	public boolean blocksMotion() {
		// Any non-air block with collision counts here. Minecraft tests the state's solidity and
		// excludes cobweb and bamboo sapling.
		return !isAir() && owner.hasCollision;
	}

	public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public void handleNeighborChanged(Level level, BlockPos pos, Block block, BlockPos from, boolean moved) {
		owner.neighborChanged(this, level, pos, block, from, moved);
	}

	public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { owner.onPlace(this, level, pos, old, moved); }
	public void onRemove(Level level, BlockPos pos, BlockState next, boolean moved) { owner.onRemove(this, level, pos, next, moved); }
	public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }
	public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }

	@Override
	public String toString() {
		String props = values.isEmpty() ? "" : values.entrySet().stream()
			.map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(",", "[", "]"));
		// Gives "minecraft:stone[...]". Minecraft's state string starts with the block's own
		// toString, as in "Block{minecraft:stone}[...]".
		return BuiltInRegistries.BLOCK.getKey(owner) + props;
	}

	// getValues() holds its values untyped; toString, the level's saving and the game's block line name them through their property.
	@SuppressWarnings("unchecked")
	public static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) {
		return p.getName((T) v);
	}
}
