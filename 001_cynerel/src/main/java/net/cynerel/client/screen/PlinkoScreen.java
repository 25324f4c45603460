/*
 * Animates one Plinko drop on the client after the server has already decided it. Pressing drop
 * sends the bet and disables the button. onResult stores the payload and resets the step state,
 * and tick then moves the ball down one peg row every few ticks, following the per-row directions
 * in that payload, before it shows the landing slot and the result line. render draws the pegs,
 * the slot multipliers and the ball from the row and rights counters that tick advances.
 */
package net.cynerel.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.games.PlinkoMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Plinko peg board: one bet, peg rows, fixed landing-slot board. */
public class PlinkoScreen extends CasinoScreen {

    /**
     * Ticks between ball steps, so a result takes (ROWS + 1) * 3 ticks to settle, counting the
     * final settle step.
     */
    private static final int STEP_TICKS = 3;
    /**
     * GAP_X is the horizontal spacing of pegs within a row, GAP_Y the vertical spacing between
     * rows.
     */
    private static final int GAP_X = 16;
    private static final int GAP_Y = 12;

    private CasinoResultPayload pending;
    /**
     * Index of the next row to resolve, or -1 when no ball is on the board; render hides the ball
     * at -1.
     */
    private int row = -1;
    private int timer;
    /**
     * Right bounces so far, which is the ball's column in its current row.
     */
    private int rights;
    /**
     * Slot to highlight, or -1 for none.
     */
    private int lastSlot = -1;
    private Button drop;

    public PlinkoScreen(CasinoOpenPayload data) {
        super("cynerel.casino.plinko", data);
    }

    @Override
    protected void init() {
        int cx = width / 2;
        addBetButtons(height - 76);
        drop = addRenderableWidget(Button.builder(
                Component.translatable("cynerel.plinko.drop").withStyle(ChatFormatting.GOLD),
                b -> {
                    send(0, bet, List.of());
                    // Stays disabled until the ball settles in tick or refused re-enables it, so a
                    // second drop cannot be sent while one is pending.
                    drop.active = false;
                }).bounds(cx - 50, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx - 50, height - 28, 100, 20).build());
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        pending = result;
        row = 0;
        rights = 0;
        timer = STEP_TICKS;
        lastSlot = -1;
        message = Component.empty();
    }

    @Override
    protected void refused() {
        // Null until init has built the button.
        if (drop != null) {
            drop.active = true;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Counts down only while a drop is animating; a step runs on the tick the timer reaches
        // zero, and the timer then restarts at STEP_TICKS.
        if (pending == null || row < 0 || --timer > 0) {
            return;
        }
        timer = STEP_TICKS;
        int rows = PlinkoMath.ROWS;
        if (row < rows) {
            // Entries 0 to ROWS - 1 hold one value per row, with 1 meaning a bounce to the right,
            // so values 1, 0, 1 leave rights at 2 after three rows.
            if (pending.values().get(row) == 1) {
                rights++;
            }
            row++;
            // Pitch rises with depth, so row 4 plays at 1.2 + 4 / 20 = 1.4.
            sound(CynerelSounds.ROULETTE_TICK, 1.2f + row / 20f);
        } else {
            // Ball settled: show the landing slot sent by the server.
            lastSlot = pending.values().get(rows);
            message = resultLine(pending);
            if (pending.payout() > pending.bet()) {
                sound(CoreSounds.CASINO_WIN, 1);
            }
            pending = null;
            row = -1;
            drop.active = true;
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cx = width / 2;
        int top = 30;
        int rows = PlinkoMath.ROWS;

        // Board frame.
        g.fill(cx - 120, top - 6, cx + 120, top + 156 + 18, 0xFF3A1A5A);

        // Pegs.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c <= r; c++) {
                // Row r holds r + 1 pegs centred on cx, so for r = 2 they sit at -16, 0 and +16
                // pixels.
                int px = cx + (c * 2 - r) * GAP_X / 2;
                int py = top + r * GAP_Y;
                g.fill(px - 1, py - 1, px + 2, py + 2, 0xFFD8D8F0);
            }
        }

        // Landing slots.
        int slotsY = top + rows * GAP_Y + 4;
        for (int c = 0; c <= rows; c++) {
            int px = cx + (c * 2 - rows) * GAP_X / 2;
            // Multipliers are kept in tenths: 25 draws as "2.5" and 30 as "3". Values of 30 and
            // above are red and 10 and above gold.
            int tenths = PlinkoMath.TENTHS[c];
            int color = c == lastSlot ? 0xFFFFF4A0
                    : tenths >= 30 ? 0xFFC41A33
                    : tenths >= 10 ? 0xFFE8B020 : 0xFF6A6A8A;
            g.fill(px - 7, slotsY, px + 7, slotsY + 12, color);
            String label = tenths % 10 == 0 ? String.valueOf(tenths / 10)
                    : (tenths / 10) + "." + (tenths % 10);
            PoseStack pose = g.pose();
            pose.pushPose();
            pose.translate(px, slotsY + 3, 0);
            pose.scale(0.6f, 0.6f, 1);
            g.drawCenteredString(font, label, 0, 0, 0xFF101010);
            pose.popPose();
        }

        // Ball: position follows the recorded rights.
        if (row >= 0) {
            int ballRow = Math.min(row, rows);
            // Uses the peg formula with rights as the column, so three rights after four rows puts
            // the ball (6 - 4) * 8 = 16 pixels right of centre, half a row above that row's pegs.
            int px = cx + (rights * 2 - ballRow) * GAP_X / 2;
            int py = top + ballRow * GAP_Y - GAP_Y / 2;
            g.fill(px - 3, py - 3, px + 3, py + 3, 0xFFFF4040);
        }

        renderBet(g, height - 76);
    }
}
