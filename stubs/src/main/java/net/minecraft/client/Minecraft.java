// Stand-in for Minecraft: the client; one world per run, so its player and level are the integrated server's own.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
	/** The scaled window size screens lay themselves out in (1920 by 1080 at GUI scale 4). */
	public static final int GUI_WIDTH = 480, GUI_HEIGHT = 270;
	private static final Minecraft INSTANCE = new Minecraft();

	public final Font font = new Font();
	public ServerPlayer player;
	public ServerLevel level;
	public Screen screen;
	private final SoundManager soundManager = new SoundManager();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public static Minecraft getInstance() {
		ServerPlayer now;
		try {
			now = Main.localPlayer();
		} catch (NullPointerException noGameYet) {
			now = null;
		}
		// A new game in the same JVM starts without the last one's screen.
		if (now != INSTANCE.player) {
			INSTANCE.screen = null;
			INSTANCE.tasks.clear();
			INSTANCE.player = now;
		}
		INSTANCE.level = now == null ? null : now.serverLevel();
		return INSTANCE;
	}

	/** Work handed to the client thread (as payload handlers do) runs before the next frame or tick, never inside the caller. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runAllTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}

	public void setScreen(Screen next) {
		Screen old = screen;
		// Null only closes the screen here; Minecraft instead opens the title screen when no level
		// is loaded, or the death screen for a dead player.
		screen = next;
		if (old != null && old != next) old.removed();
		if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
	}

	/** One client tick: queued work, then the open screen ticks. */
	public void tick() {
		runAllTasks();
		if (screen != null) screen.tick();
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}
}
