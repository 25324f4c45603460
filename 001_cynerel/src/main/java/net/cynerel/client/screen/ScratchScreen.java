/*
 * Runs a scratch card on the client: the screen requests a card as it first opens, the server's
 * answer carries one symbol per cell, and clicks uncover the cells of a three-column grid. The
 * reveal flags, the stored result and the announced flag are the shared state. buy clears all
 * three, onResult sets the result, scratch sets flags and announces once every cell is open, and
 * updateButtons derives every button's visibility and activity from them after each change.
 */
package net.cynerel.client.screen;

import java.util.Arrays;
import java.util.List;

import net.cynerel.casino.games.ScratchMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Nine symbols in a grid, player reveals them by clicking; "Again" buys a fresh card. */
public class ScratchScreen extends CasinoScreen {
    private static final int CELL = 40;

    private final boolean[] revealed = new boolean[ScratchMath.FIELDS];
    private final Button[] cells = new Button[ScratchMath.FIELDS];
    private CasinoResultPayload result;
    /**
     * asked outlives re-runs of init; announced marks that this card's outcome message has already
     * been shown.
     */
    private boolean asked, announced;
    private Button again;

    public ScratchScreen(CasinoOpenPayload data) { super("cynerel.casino.scratch", data); }

    static ItemStack icon(int symbol) {
        Item item = switch (symbol) {
            case ScratchMath.CHERRY -> Items.SWEET_BERRIES;
            case ScratchMath.BELL -> Items.BELL;
            case ScratchMath.CLOVER -> Items.FERN;
            case ScratchMath.DIAMOND -> Items.DIAMOND;
            case ScratchMath.SEVEN -> CoreItems.LUCKY_SEVEN;
            default -> CoreItems.CHIP_1;
        };
        return new ItemStack(item);
    }

    /**
     * Cells run row by row, column i % 3 and row i / 3, in a centered grid 3 * CELL = 120 pixels
     * wide; cell 4 has its corner at width / 2 - 20, y = 80.
     */
    private int cellX(int i) { return width / 2 - 3 * CELL / 2 + i % 3 * CELL; }
    private int cellY(int i) { return 40 + i / 3 * CELL; }

    @Override
    protected void init() {
        for (int i = 0; i < ScratchMath.FIELDS; i++) {
            int index = i;
            cells[i] = addRenderableWidget(Button.builder(Component.literal("?"), b -> scratch(index))
                    .bounds(cellX(i) + 2, cellY(i) + 2, CELL - 4, CELL - 4).build());
        }
        int center = width / 2;
        addRenderableWidget(Button.builder(Component.translatable("cynerel.scratch.all"), b -> {
            for (int i = 0; i < ScratchMath.FIELDS; i++) scratch(i);
        }).bounds(center - 104, height - 52, 100, 20).build());
        again = addRenderableWidget(Button.builder(
                        Component.translatable("cynerel.scratch.again", ScratchMath.PRICE)
                                .withStyle(ChatFormatting.GOLD), b -> buy())
                .bounds(center + 4, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(center - 50, height - 28, 100, 20).build());
        // init runs again whenever the screen is rebuilt, such as on a resize, so asked keeps that
        // from buying another card; updateButtons then copies the reveal state onto the newly
        // built buttons.
        if (!asked) buy();   // opening the screen buys the first card
        updateButtons();
    }

    private void buy() {
        asked = true;
        // Clearing the old result and flags first keeps the cells covered and inactive until
        // onResult delivers the new symbols.
        result = null;
        announced = false;
        Arrays.fill(revealed, false);
        send(0, 0, List.of());
        message = Component.translatable("cynerel.scratch.hint");
        updateButtons();
    }

    private void scratch(int index) {
        // Clicks before the card arrives and repeat clicks on an open cell do nothing, which also
        // keeps the "all" button harmless for cells already scratched.
        if (result == null || revealed[index]) return;
        revealed[index] = true;
        sound(SoundEvents.BRUSH_GENERIC, 1.2F);
        boolean all = true;
        // With the "all" button, only the call that opens the last cell gets past this check and
        // announces.
        for (boolean r : revealed) all &= r;
        if (all && !announced) {
            announced = true;
            message = result.outcome() >= 0
                    ? resultLine(result)
                    : Component.translatable("cynerel.scratch.nothing").withStyle(ChatFormatting.GRAY);
            if (result.payout() > 0) sound(CoreSounds.CASINO_WIN, 1F);
        }
        // After the announcement, so the last cell's reveal enables the new card.
        updateButtons();
    }

    private void updateButtons() {
        if (again == null) return;
        for (int i = 0; i < ScratchMath.FIELDS; i++) {
            cells[i].visible = !revealed[i];
            cells[i].active = result != null;
        }
        // A new card can be bought when the last one was refused or after the whole card is
        // revealed, not while the server is still answering or halfway through.
        again.active = result == null && waiting < 0 || announced;
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        this.result = result;
        updateButtons();
    }

    @Override
    protected void refused() { updateButtons(); }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        int left = width / 2 - 3 * CELL / 2;
        super.render(graphics, mouseX, mouseY, delta);

        graphics.fill(left - 6, 34, left + 3 * CELL + 6, 40 + 3 * CELL + 6, 0xFFE8B020);
        for (int i = 0; i < ScratchMath.FIELDS; i++) {
            int x = cellX(i), y = cellY(i);
            // A cell stays covered unless it is revealed and the result has a value at its index,
            // so a short values list is never read out of range.
            if (!revealed[i] || result == null || i >= result.values().size()) {
                graphics.fill(x + 2, y + 2, x + CELL - 2, y + CELL - 2, 0xFFA8A8B0);
            } else {
                graphics.fill(x + 2, y + 2, x + CELL - 2, y + CELL - 2, 0xFFFFF8E0);
                graphics.renderItem(icon(result.values().get(i)), x + CELL / 2 - 8, y + CELL / 2 - 8);
            }
        }
        // The fills above paint over the widgets that super.render drew, so the still-covered cell
        // buttons are drawn again on top.
        for (Button cell : cells) if (cell.visible) cell.render(graphics, mouseX, mouseY, delta);

        // prize table
        int y = 40 + 3 * CELL + 12;
        // Symbols run 4 down to 0, one 16-pixel row each, starting 12 pixels below the grid at y =
        // 172; the symbol number indexes PRIZE directly.
        for (int symbol = 4; symbol >= 0; symbol--) {
            graphics.renderItem(icon(symbol), width / 2 - 40, y);
            graphics.drawString(font, "\u00d73 = " + ScratchMath.PRIZE[symbol],
                    width / 2 - 20, y + 4, 0xFFFFD700);
            y += 16;
        }
    }
}
