// Stand-in for Minecraft: runs a mob's goals by priority; goals sharing a flag exclude each other.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> locked = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
	}

	/**
	 * Re-checks and starts goals on every call, while Minecraft's Mob does that only every other
	 * tick and in between only ticks the running goals.
	 */
	public void tick() {
		for (WrappedGoal w : goals) if (w.running && !w.goal.canContinueToUse()) w.stop();
		locked.values().removeIf(w -> !w.running);
		for (WrappedGoal w : goals) {
			if (w.running || !replaceable(w) || !w.goal.canUse()) continue;
			for (Goal.Flag flag : w.goal.getFlags()) {
				WrappedGoal old = locked.put(flag, w);
				if (old != null && old.running) old.stop();
			}
			w.running = true;
			w.goal.start();
		}
		for (WrappedGoal w : goals) if (w.running) w.goal.tick();
	}

	private boolean replaceable(WrappedGoal w) {
		for (Goal.Flag flag : w.goal.getFlags()) {
			WrappedGoal holder = locked.get(flag);
			if (holder != null && holder.running && !(holder.goal.isInterruptable() && w.priority < holder.priority)) return false;
		}
		return true;
	}

	private static final class WrappedGoal {
		final int priority;
		final Goal goal;
		boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		void stop() {
			running = false;
			goal.stop();
		}
	}
}
