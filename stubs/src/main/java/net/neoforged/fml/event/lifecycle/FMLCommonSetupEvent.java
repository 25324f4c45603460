// Stand-in for NeoForge: the common setup step after registration; queued work runs once every mod had the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		work.add(() -> {
			runnable.run();
			future.complete(null);
		});
		return future;
	}

	// Called by the loader on the main thread after the event.
	public void runQueuedWork() {
		for (int i = 0; i < work.size(); i++) {
			work.get(i).run();
		}
		work.clear();
	}
}
