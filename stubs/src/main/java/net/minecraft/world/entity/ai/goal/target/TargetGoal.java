// Stand-in for Minecraft: a goal that picks the mob's target and keeps it while it stays valid.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;
	private int unseenTicks;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	public static boolean attackable(LivingEntity target) {
		return target != null && target.isAlive() && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
		// Unlike Minecraft, this stub does not drop a target that is on the mob's own team.
		if (!attackable(target) || mob.level() != target.level()) return false;
		double range = getFollowDistance();
		if (mob.distanceToSqr(target) > range * range) return false;
		if (mustSee) unseenTicks = mob.hasLineOfSight(target) ? 0 : unseenTicks + 1;
		if (unseenTicks > 60) return false;
		mob.setTarget(target);
		return true;
	}

	@Override
	public void start() {
		unseenTicks = 0;
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}
}
