/*
 * Client lottery ticket. A grid of LotteryMath.NUMBERS buttons toggles numbers into a sorted set
 * that holds at most PICK picks. Quick pick fills the set at random, and Buy sends it to the
 * server, but Buy is enabled only when exactly PICK numbers are chosen. onResult stores the
 * payload's values as the last draw. When the outcome is a purchase, it also shows a confirmation
 * and clears the picks. render adds the jackpot, the last draw, the pick count and the prize text
 * around the grid.
 */
package net.cynerel.client.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import net.cynerel.casino.games.Lottery;
import net.cynerel.casino.games.LotteryMath;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Pick six of thirty numbers and buy a ticket; the jackpot and the last draw
 * are shown above the number grid.
 */
public class LotteryScreen extends CasinoScreen {
    /**
     * A TreeSet keeps the picks unique and ascending, so Buy sends them in order.
     */
    private final java.util.TreeSet<Integer> picked = new java.util.TreeSet<>();
    /**
     * Button for number i + 1 sits at index i.
     */
    private final net.minecraft.client.gui.components.Button[] numbers = new net.minecraft.client.gui.components.Button[LotteryMath.NUMBERS];
    /**
     * Empty until the first result, which render shows as the no-draw text.
     */
    private List<Integer> lastDraw = List.of();
    private net.minecraft.client.gui.components.Button buy;

    public LotteryScreen(CasinoOpenPayload data) {
        super("cynerel.casino.lottery", data);
    }

    @Override
    protected void init() {
        int left = width / 2 - 78;
        // Six columns 26 pixels apart and rows 22 pixels apart from y 50, e.g. number 8 (i = 7)
        // lands in column 1, row 1.
        for (int i = 0; i < LotteryMath.NUMBERS; i++) {
            int number = i + 1;
            numbers[i] = addRenderableWidget(Button.builder(Component.literal(String.valueOf(number)),
                            b -> toggle(number))
                    .bounds(left + (i % 6) * 26, 50 + (i / 6) * 22, 24, 20).build());
        }
        int center = width / 2;
        addRenderableWidget(Button.builder(Component.translatable("cynerel.lottery.quick"),
                        b -> {
                            List<Integer> all = new ArrayList<>();
                            for (int n = 1; n <= LotteryMath.NUMBERS; n++) {
                                all.add(n);
                            }
                            // Shuffling all numbers and taking the first PICK gives distinct
                            // random picks.
                            java.util.Collections.shuffle(all);
                            picked.clear();
                            picked.addAll(all.subList(0, LotteryMath.PICK));
                            updateButtons();
                        })
                .bounds(center - 104, height - 52, 100, 20).build());
        // Buy sends the picks as the values, with action and amount 0, and its label shows the
        // ticket price.
        buy = addRenderableWidget(Button.builder(
                        Component.translatable("cynerel.lottery.buy", LotteryMath.PRICE)
                                .withStyle(ChatFormatting.GOLD),
                        b -> send(0, 0, new ArrayList<>(picked)))
                .bounds(center + 4, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(center - 50, height - 28, 100, 20).build());
        updateButtons();
    }

    private void toggle(int number) {
        // A successful remove deselects the number, and otherwise a number is added only below
        // PICK, so a full set ignores new numbers.
        if (!picked.remove(number) && picked.size() < LotteryMath.PICK) {
            picked.add(number);
        }
        updateButtons();
    }

    private void updateButtons() {
        // Nothing to update until init has created the buttons.
        if (buy == null) {
            return;
        }
        for (int i = 0; i < LotteryMath.NUMBERS; i++) {
            boolean on = picked.contains(i + 1);
            numbers[i].setMessage(Component.literal(String.valueOf(i + 1))
                    .withStyle(on ? ChatFormatting.GOLD : ChatFormatting.WHITE));
        }
        // Buy is enabled only with exactly PICK numbers picked.
        buy.active = picked.size() == LotteryMath.PICK;
    }

    public void onResult(CasinoResultPayload result) {
        update(result);
        // Every result replaces the last draw, including results that are not purchases.
        lastDraw = result.values();
        // Picks are cleared only after a purchase, so any other outcome leaves them in place.
        if (result.outcome() == Lottery.OUTCOME_BOUGHT) {
            message = Component.translatable("cynerel.lottery.bought").withStyle(ChatFormatting.GREEN);
            picked.clear();
            updateButtons();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        graphics.drawCenteredString(font,
                Component.translatable("cynerel.lottery.jackpot_now", jackpot).withStyle(ChatFormatting.GOLD),
                width / 2, 24, 0xFFFFFFFF);
        // The draw is joined with spaces, e.g. [3, 7, 12] becomes "3 7 12".
        Component last = lastDraw.isEmpty()
                ? Component.translatable("cynerel.lottery.no_draw")
                : Component.translatable("cynerel.lottery.last",
                        String.join(" ", lastDraw.stream().map(String::valueOf).toList()));
        graphics.drawCenteredString(font, last, width / 2, 36, 0xFFDDDDDD);
        graphics.drawCenteredString(font,
                Component.translatable("cynerel.lottery.picked", picked.size(), LotteryMath.PICK),
                width / 2, 164, 0xFFAAAAAA);
        graphics.drawCenteredString(font, Component.translatable("cynerel.lottery.prizes"),
                width / 2, 176, 0xFFAAAAAA);
    }
}
