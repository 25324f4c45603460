// Stand-in for Minecraft: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private final List<String> criteria = new ArrayList<>();
	private final Set<String> done = new LinkedHashSet<>();

	// Sets which criteria the advancement has; criteria done before are kept.
	public void update(Advancement advancement) {
		criteria.clear();
		criteria.addAll(advancement.criteria());
	}

	// Every criterion is required, as vanilla's default requirements.
	public boolean isDone() {
		return !criteria.isEmpty() && done.containsAll(criteria);
	}

	public boolean grantProgress(String criterion) {
		return criteria.contains(criterion) && done.add(criterion);
	}

	public Iterable<String> getCompletedCriteria() {
		return List.copyOf(done);
	}
}
