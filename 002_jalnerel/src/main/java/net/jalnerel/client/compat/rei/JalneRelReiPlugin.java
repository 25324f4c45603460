/*
 * Mirrors the JEI view for REI: one display category per ViewerData category, one TradeDisplay per
 * trade, and an information display per info entry titled with the item's hover name.
 * CategoryIdentifiers are cached by category id, so a category and its displays share one
 * identifier. TradeDisplay turns each cost stack into its own input ingredient, keeping list
 * order, and wraps the result as the only output. It also keeps the trade's note, because
 * BasicDisplay holds only entries. TradeCategory lays these out in a 46-high panel: up to four
 * input slots, an arrow, a framed result slot and an optional note label.
 */
package net.jalnerel.client.compat.rei;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.basic.BasicDisplay;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;
import me.shedaniel.rei.forge.REIPluginClient;
import me.shedaniel.rei.plugin.common.displays.DefaultInformationDisplay;

import net.jalnerel.compat.ViewerData;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@REIPluginClient
public final class JalneRelReiPlugin implements REIClientPlugin {
    /**
     * Only the layout is capped: inputs() still adds every cost to the display, but stacks past
     * the fourth get no slot widget.
     */
    private static final int SLOTS = 4;

    private final Map<ResourceLocation, CategoryIdentifier<TradeDisplay>> ids = new HashMap<>();

    /**
     * The first lookup for an id creates the identifier, and later ones return the cached
     * instance.
     */
    private CategoryIdentifier<TradeDisplay> id(ViewerData.Category category) {
        return ids.computeIfAbsent(category.id(), CategoryIdentifier::of);
    }

    /**
     * Wraps one stack as a single-entry ingredient. It is used for inputs, the output, the
     * category icon and info entries.
     */
    private static EntryIngredient stack(ItemStack stack) {
        return EntryIngredients.ofItemStacks(List.of(stack));
    }

    @Override
    public void registerCategories(CategoryRegistry registry) {
        for (ViewerData.Category category : ViewerData.categories()) {
            registry.add(new TradeCategory(id(category), category));
        }
    }

    @Override
    public void registerDisplays(DisplayRegistry registry) {
        for (ViewerData.Category category : ViewerData.categories()) {
            for (ViewerData.Trade trade : ViewerData.trades(category)) {
                registry.add(new TradeDisplay(id(category), trade));
            }
        }
        for (ViewerData.Info info : ViewerData.info()) {
            // The info display shows the item under its hover name, with the info text added as
            // one line.
            registry.add(DefaultInformationDisplay.createFromEntries(stack(info.item()), info.item().getHoverName())
                    .line(info.text()));
        }
    }

    private static final class TradeDisplay extends BasicDisplay {
        private final CategoryIdentifier<TradeDisplay> category;
        /**
         * Read straight from setupDisplay, since the nested classes share the outer class's
         * private access.
         */
        private final Component note;

        TradeDisplay(CategoryIdentifier<TradeDisplay> category, ViewerData.Trade trade) {
            // There is no display location, so Optional.empty is passed.
            super(inputs(trade), List.of(stack(trade.result())), Optional.empty());
            this.category = category;
            this.note = trade.note();
        }

        /**
         * There is one ingredient per cost stack, in order, so slot i shows cost i.
         */
        private static List<EntryIngredient> inputs(ViewerData.Trade trade) {
            List<EntryIngredient> inputs = new ArrayList<>();
            for (ItemStack cost : trade.cost()) {
                inputs.add(stack(cost));
            }
            return inputs;
        }

        @Override
        public CategoryIdentifier<?> getCategoryIdentifier() {
            return category;
        }
    }

    private static final class TradeCategory implements DisplayCategory<TradeDisplay> {
        private final CategoryIdentifier<TradeDisplay> id;
        private final ViewerData.Category category;

        TradeCategory(CategoryIdentifier<TradeDisplay> id, ViewerData.Category category) {
            this.id = id;
            this.category = category;
        }

        @Override
        public CategoryIdentifier<? extends TradeDisplay> getCategoryIdentifier() {
            return id;
        }

        @Override
        public Component getTitle() {
            return category.title();
        }

        @Override
        public Renderer getIcon() {
            // Takes the single entry of the wrapped icon stack; REI entry stacks also serve as
            // renderers.
            return stack(category.icon().get()).get(0);
        }

        @Override
        public int getDisplayHeight() {
            // A 6 px inset plus the slot row and the note label at y+22 fit in 46 px.
            return 46;
        }

        @Override
        public List<Widget> setupDisplay(TradeDisplay display, Rectangle bounds) {
            List<Widget> widgets = new ArrayList<>();
            widgets.add(Widgets.createRecipeBase(bounds));
            // Everything is placed from a 6 px inset inside the recipe base.
            int x = bounds.x + 6;
            int y = bounds.y + 6;
            List<EntryIngredient> inputs = display.getInputEntries();
            for (int i = 0; i < Math.min(SLOTS, inputs.size()); i++) {
                // Slot i goes at x+1+18i, the same spacing as the JEI layout.
                widgets.add(Widgets.createSlot(new Point(x + 1 + i * 18, y + 1)).entries(inputs.get(i)).markInput());
            }
            // The arrow starts after four slot columns (4×18 = 72) plus 4 px, at x+76.
            widgets.add(Widgets.createArrow(new Point(x + 4 * 18 + 4, y)));
            // The larger result frame is drawn as its own widget, and the slot below turns off its
            // own background so the two do not overlap.
            widgets.add(Widgets.createResultSlotBackground(new Point(x + 112, y)));
            // get(0) is safe here because the constructor always gives exactly one output
            // ingredient.
            widgets.add(Widgets.createSlot(new Point(x + 112, y)).entries(display.getOutputEntries().get(0)).disableBackground().markOutput());
            // Empty or null notes add no label. The two colors are dark grey for REI's light theme
            // and light grey for its dark theme.
            if (display.note != null && !display.note.getString().isEmpty()) {
                widgets.add(Widgets.createLabel(new Point(x, y + 22), display.note)
                        .leftAligned()
                        .noShadow()
                        .color(0xFF404040, 0xFFBBBBBB));
            }
            return widgets;
        }
    }
}
