// Stand-in for NeoForge: events about a block in a level, posted on NeoForge.EVENT_BUS.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
	private final BlockPos pos;
	private final BlockState state;

	protected BlockEvent(BlockPos pos, BlockState state) {
		this.pos = pos;
		this.state = state;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	// A player about to break a block; canceling it leaves the block in place.
	public static class BreakEvent extends BlockEvent implements ICancellableEvent {
		private final Player player;

		/**
		 * Ignores level; NeoForge keeps it for getLevel().
		 */
		public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
			super(pos, state);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}
}
