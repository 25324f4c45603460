// Stand-in for Minecraft: a villager stands still while trading, and stops trading when the customer walks off.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

public class TradeWithPlayerGoal extends Goal {
	private final AbstractVillager mob;

	public TradeWithPlayerGoal(AbstractVillager mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		Player player = mob.getTradingPlayer();
		// Unlike Minecraft, the ground and open-screen checks are skipped.
		return mob.isAlive() && !mob.isInWater() && player != null && mob.distanceToSqr(player) <= 16.0;
	}

	@Override
	public void start() {
		mob.getNavigation().stop();
	}

	@Override
	public void stop() {
		mob.setTradingPlayer(null);
	}
}
