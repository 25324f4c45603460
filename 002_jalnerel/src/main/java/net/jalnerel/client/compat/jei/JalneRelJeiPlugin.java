/*
 * Exposes the mod's trade data to JEI as one recipe category per ViewerData category, each filled
 * with that category's trades, and adds an info page for every ViewerData info entry. The
 * RecipeType for a category is built once and cached by category id, so registerCategories and
 * registerRecipes hand JEI the same object for a category. TradeCategory draws a 140×32 panel: up
 * to four cost slots on the left, an arrow, the result slot on the right, and an optional grey
 * note line below.
 */
package net.jalnerel.client.compat.jei;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.jalnerel.JalneRel;
import net.jalnerel.compat.ViewerData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class JalneRelJeiPlugin implements IModPlugin {
    /**
     * Keyed by category id; two categories reporting the same id would share one RecipeType.
     */
    private final Map<ResourceLocation, RecipeType<ViewerData.Trade>> types = new HashMap<>();

    @Override
    public ResourceLocation getPluginUid() {
        return JalneRel.id("jei");
    }

    /**
     * The first call for an id creates the type, and later calls return the cached instance.
     */
    private RecipeType<ViewerData.Trade> type(ViewerData.Category category) {
        return types.computeIfAbsent(category.id(),
                id -> new RecipeType<>(id, ViewerData.Trade.class));
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        for (ViewerData.Category category : ViewerData.categories()) {
            registration.addRecipeCategories(new TradeCategory(type(category), category, gui));
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        for (ViewerData.Category category : ViewerData.categories()) {
            registration.addRecipes(type(category), ViewerData.trades(category));
        }
        for (ViewerData.Info info : ViewerData.info()) {
            registration.addItemStackInfo(info.item(), info.text());
        }
    }

    private static final class TradeCategory extends AbstractRecipeCategory<ViewerData.Trade> {
        /**
         * Cost stacks past the fourth get no slot and are not shown.
         */
        private static final int SLOTS = 4;
        private final IGuiHelper gui;

        TradeCategory(RecipeType<ViewerData.Trade> type, ViewerData.Category category, IGuiHelper gui) {
            // The icon supplier is read once here, and 140×32 is the fixed background size the
            // layout below fits into.
            super(type, category.title(), gui.createDrawableItemStack(category.icon().get()), 140, 32);
            this.gui = gui;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, ViewerData.Trade trade, IFocusGroup focuses) {
            List<ItemStack> cost = trade.cost();
            // Slots sit 18 px apart from x=1, giving x = 1, 19, 37 and 55; the last ends before
            // the arrow at x=80.
            for (int i = 0; i < Math.min(SLOTS, cost.size()); i++) {
                builder.addInputSlot(1 + i * 18, 1)
                        .setStandardSlotBackground()
                        .addItemStack(cost.get(i));
            }
            // The output sits at x=113, to the right of the arrow drawn at x=80.
            builder.addOutputSlot(113, 1)
                    .setOutputSlotBackground()
                    .addItemStack(trade.result());
        }

        @Override
        public void draw(ViewerData.Trade trade, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
            gui.getRecipeArrow().draw(graphics, 80, 1);
            Component note = trade.note();
            // A null or empty note draws nothing. Otherwise it goes at y=22, under the slot row,
            // in opaque grey without shadow.
            if (note != null && !note.getString().isEmpty()) {
                graphics.drawString(Minecraft.getInstance().font, note, 0, 22, 0xFF808080, false);
            }
        }
    }
}
