// Stand-in for JEI: runs the plugins as JEI does on joining a world (every category, then every recipe) and lists what they registered.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class Jei {
	private record Info(ItemStack stack, List<Component> text) {
	}

	private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
	private final List<Info> info = new ArrayList<>();
	private final List<String> problems = new ArrayList<>();

	private Jei() {
	}

	public static Jei load(List<IModPlugin> plugins) {
		Jei jei = new Jei();
		IJeiHelpers helpers = () -> GUI;
		IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration() {
			@Override
			public void addRecipeCategories(IRecipeCategory<?>... added) {
				for (IRecipeCategory<?> c : added) {
					if (jei.categories.putIfAbsent(c.getRecipeType(), c) != null) throw new IllegalArgumentException("Duplicate recipe category " + c.getRecipeType().getUid());
					jei.recipes.put(c.getRecipeType(), new ArrayList<>());
				}
			}

			@Override
			public IJeiHelpers getJeiHelpers() {
				return helpers;
			}
		};
		IRecipeRegistration recipes = new IRecipeRegistration() {
			@Override
			public <T> void addRecipes(RecipeType<T> type, List<T> added) {
				List<Object> list = jei.recipes.get(type);
				if (list == null) throw new IllegalArgumentException("No recipe category for " + type.getUid());
				list.addAll(added);
			}

			@Override
			public void addItemStackInfo(ItemStack stack, Component... text) {
				jei.info.add(new Info(stack.copy(), List.of(text)));
			}
		};
		// A failing plugin is reported and the others still load, as JEI does.
		for (IModPlugin p : plugins) jei.call(p, () -> p.registerCategories(categories));
		for (IModPlugin p : plugins) jei.call(p, () -> p.registerRecipes(recipes));
		return jei;
	}

	private void call(IModPlugin plugin, Runnable step) {
		try {
			step.run();
		} catch (RuntimeException e) {
			problems.add("plugin " + plugin.getPluginUid() + " failed: " + e);
		}
	}

	/** Every category with its recipes as JEI would show them (slots laid out, then drawn), then the information pages. */
	public List<String> lines() {
		List<String> lines = new ArrayList<>(problems);
		categories.forEach((type, category) -> {
			List<Object> list = recipes.get(type);
			lines.add("category " + type.getUid() + " \"" + category.getTitle().getString() + "\" (" + list.size() + " recipes)");
			for (Object recipe : list) lines.add("  " + show(category, recipe));
		});
		for (Info i : info) {
			StringBuilder text = new StringBuilder();
			for (Component c : i.text) text.append(text.isEmpty() ? "" : " ").append(c.getString());
			lines.add("info " + describe(i.stack) + ": " + text);
		}
		return lines;
	}

	@SuppressWarnings("unchecked")
	private static <T> String show(IRecipeCategory<T> category, Object recipe) {
		List<String> inputs = new ArrayList<>(), outputs = new ArrayList<>();
		category.setRecipe(new IRecipeLayoutBuilder() {
			@Override
			public IRecipeSlotBuilder addInputSlot(int x, int y) {
				return slot(inputs);
			}

			@Override
			public IRecipeSlotBuilder addOutputSlot(int x, int y) {
				return slot(outputs);
			}
		}, (T) recipe, () -> true);
		GuiGraphics graphics = new GuiGraphics();
		category.draw((T) recipe, new mezz.jei.api.gui.ingredient.IRecipeSlotsView() {
		}, graphics, 0, 0);
		String drawn = graphics.drawn().isEmpty() ? "" : " | " + String.join(" | ", graphics.drawn());
		return String.join(" + ", inputs) + " -> " + String.join(" + ", outputs) + drawn;
	}

	private static IRecipeSlotBuilder slot(List<String> into) {
		return new IRecipeSlotBuilder() {
			@Override
			public IRecipeSlotBuilder addItemStack(ItemStack stack) {
				into.add(describe(stack));
				return this;
			}

			// Background calls change nothing here, while JEI gives the slot a standard or output
			// slot background.
			@Override
			public IRecipeSlotBuilder setStandardSlotBackground() {
				return this;
			}

			@Override
			public IRecipeSlotBuilder setOutputSlotBackground() {
				return this;
			}
		};
	}

	private static String describe(ItemStack stack) {
		return stack.getCount() + " " + stack.getHoverName().getString();
	}

	private static final IGuiHelper GUI = new IGuiHelper() {
		@Override
		public IDrawable createDrawableItemStack(ItemStack stack) {
			return new IDrawable() {
				@Override
				public void draw(GuiGraphics graphics, int x, int y) {
					graphics.renderItem(stack, x, y);
				}
			};
		}

		@Override
		public IDrawableStatic getRecipeArrow() {
			// The arrow draws nothing here, so it never shows up in lines(), while JEI's recipe
			// arrow draws its arrow texture.
			return new IDrawableStatic() {
				@Override
				public void draw(GuiGraphics graphics, int x, int y) {
				}
			};
		}
	};
}
