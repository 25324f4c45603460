// Stand-in for Minecraft: the client side of the game's typed lines: the open screen, clicking and closing it, a frame, the recipe viewers.
package net.minecraft.client;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.forge.REIPluginClient;
import me.shedaniel.rei.impl.Rei;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.Jei;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public final class ClientLines {
	// Entities this close to the player are drawn, as at the default entity distance.
	private static final double DRAW_DISTANCE = 64;
	private static final int FULL_BRIGHT = 0xF000F0;
	private static Map<EntityType<?>, EntityRenderer<?>> renderers;

	private ClientLines() {
	}

	/** `screen`: the open screen rendered once: its title, what it drew, its buttons numbered from 0; or the open trades. */
	public static void screen(PrintStream out) {
		Minecraft mc = Minecraft.getInstance();
		// Each line is a frame, and a frame first runs the work queued for the client (payloads that arrived).
		mc.runAllTasks();
		Screen screen = mc.screen;
		if (screen == null) {
			if (mc.player != null && mc.player.containerMenu instanceof MerchantMenu menu) {
				out.println("Screen: " + menu.getTitle().getString() + " (trader level " + menu.getTraderLevel() + ")");
				int i = 0;
				for (MerchantOffer offer : menu.getOffers()) {
					out.println("  offer " + i++ + ": " + describe(offer.getCostA()) + (offer.getCostB().isEmpty() ? "" : " + " + describe(offer.getCostB()))
						+ " -> " + describe(offer.getResult()) + " (used " + offer.getUses() + "/" + offer.getMaxUses() + ")" + (offer.isOutOfStock() ? " out of stock" : ""));
				}
				return;
			}
			out.println("No screen open");
			return;
		}
		GuiGraphics graphics = new GuiGraphics();
		// The mouse rests outside the window, so nothing is hovered.
		screen.render(graphics, -1, -1, 0);
		out.println("Screen: " + screen.getTitle().getString());
		for (String text : graphics.drawn()) out.println("  " + text);
		List<AbstractWidget> widgets = screen.children();
		for (int i = 0; i < widgets.size(); i++) {
			AbstractWidget w = widgets.get(i);
			out.println("  button " + i + ": " + w.getMessage().getString() + (!w.visible ? " (hidden)" : !w.active ? " (inactive)" : ""));
		}
	}

	/** `click <n|label>`: presses button n, or the first button with that label ("quoted" for a label made of digits). */
	public static void click(String which, PrintStream out) {
		Minecraft.getInstance().runAllTasks();
		Screen screen = Minecraft.getInstance().screen;
		if (screen == null) {
			out.println("No screen open");
			return;
		}
		List<AbstractWidget> widgets = screen.children();
		int index = -1;
		boolean quoted = which.length() >= 2 && which.startsWith("\"") && which.endsWith("\"");
		String label = quoted ? which.substring(1, which.length() - 1) : which;
		if (!quoted && label.matches("\\d+")) {
			index = Integer.parseInt(label);
		} else {
			// A usable button wins over a hidden or inactive one with the same label.
			for (int i = widgets.size() - 1; i >= 0; i--) {
				AbstractWidget w = widgets.get(i);
				if (w.getMessage().getString().strip().equalsIgnoreCase(label.strip()) && (index < 0 || w.visible && w.active)) index = i;
			}
		}
		if (index < 0 || index >= widgets.size()) {
			out.println("No button " + which);
			return;
		}
		AbstractWidget w = widgets.get(index);
		String name = w.getMessage().getString();
		if (!w.visible || !w.active) {
			out.println("Button " + index + " (" + name + ") is " + (w.visible ? "inactive" : "hidden"));
			return;
		}
		w.onClick(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
		out.println("Clicked " + index + ": " + name);
	}

	/** `close`: Escape on the open screen, or leaving the trades. */
	public static void close(PrintStream out) {
		Minecraft mc = Minecraft.getInstance();
		mc.runAllTasks();
		Screen screen = mc.screen;
		if (screen != null) {
			screen.onClose();
			out.println("Closed " + screen.getTitle().getString());
		} else if (mc.player != null && mc.player.containerMenu != null) {
			mc.player.containerMenu.removed(mc.player);
			mc.player.containerMenu = null;
			out.println("Closed the container");
		} else {
			out.println("No screen open");
		}
	}

	/** `frame`: one frame: the open screen, then each entity near the player through its registered renderer, with the texture it uses. */
	@SuppressWarnings("unchecked")
	public static void frame(PrintStream out) {
		Minecraft mc = Minecraft.getInstance();
		mc.runAllTasks();
		ServerPlayer player = mc.player;
		if (renderers == null) renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(new EntityModelSet()));
		MultiBufferSource buffers = new MultiBufferSource() {
		};
		int drawn = 0;
		for (Entity e : mc.level.getAllEntities()) {
			if (e == player || e.distanceToSqr(player) > DRAW_DISTANCE * DRAW_DISTANCE) continue;
			String name = e.getId() + " " + EntityType.getKey(e.getType());
			EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(e.getType());
			if (renderer == null) {
				out.println("  " + name + ": no renderer");
				continue;
			}
			try {
				PoseStack pose = new PoseStack();
				pose.translate(e.getX() - player.getX(), e.getY() - player.getEyeY(), e.getZ() - player.getZ());
				renderer.render(e, e.getYRot(), 1.0F, pose, buffers, FULL_BRIGHT);
				String model = renderer instanceof LivingEntityRenderer<?, ?> living ? " model " + living.getModel().getClass().getSimpleName() : "";
				out.println("  " + name + ": " + renderer.getClass().getSimpleName() + model + " texture " + renderer.getTextureLocation(e));
				drawn++;
			} catch (RuntimeException ex) {
				out.println("  " + name + ": " + renderer.getClass().getSimpleName() + " failed: " + ex);
			}
		}
		if (mc.screen != null) {
			mc.screen.render(new GuiGraphics(), -1, -1, 1.0F);
			out.println("  screen " + mc.screen.getTitle().getString());
		}
		out.println("Frame: " + drawn + " entities drawn");
	}

	/** `viewer`: JEI's and REI's plugins, found by their annotations, called as each viewer does; then what each recorded. */
	public static void viewer(PrintStream out) {
		List<IModPlugin> jei = plugins(JeiPlugin.class, IModPlugin.class);
		List<String> uids = new ArrayList<>();
		for (IModPlugin p : jei) uids.add(String.valueOf(p.getPluginUid()));
		out.println("JEI plugins: " + String.join(", ", uids));
		for (String line : Jei.load(jei).lines()) out.println("  " + line);
		List<REIClientPlugin> rei = plugins(REIPluginClient.class, REIClientPlugin.class);
		List<String> names = new ArrayList<>();
		for (REIClientPlugin p : rei) names.add(p.getClass().getName());
		out.println("REI plugins: " + String.join(", ", names));
		for (String line : Rei.load(rei).lines()) out.println("  " + line);
	}

	private static String describe(ItemStack stack) {
		return stack.getCount() + " " + stack.getHoverName().getString();
	}

	// The viewers look through every mod file for classes carrying their annotation and build each.
	private static <T> List<T> plugins(Class<? extends Annotation> annotation, Class<T> type) {
		String mark = "L" + annotation.getName().replace('.', '/') + ";";
		List<T> found = new ArrayList<>();
		try {
			ClassLoader loader = ClientLines.class.getClassLoader();
			for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
				String s = toml.toString();
				URL root = java.net.URI.create(s.substring(0, s.length() - "META-INF/neoforge.mods.toml".length())).toURL();
				for (String name : net.neoforged.fml.ModLoader.classNames(root, mark)) {
					Class<?> c = Class.forName(name, true, loader);
					if (type.isAssignableFrom(c) && c.isAnnotationPresent(annotation)) found.add(type.cast(c.getConstructor().newInstance()));
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Looking for @" + annotation.getSimpleName() + " plugins failed", e);
		}
		return found;
	}
}
