/*
 * Animates a marker that steps around a ring of segment squares until it stops on the segment the
 * server chose. Pressing spin sends the bet and starts a long provisional run of steps; onResult
 * replaces that count so the marker circles twice more and lands on the target index. tick
 * advances lit once per wait interval, slowing near the end when a result is pending, and when the
 * count reaches zero it sets the message, may play the win sound and enables spin again.
 */
package net.cynerel.client.screen;

import java.util.List;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.games.WheelMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Animates a marker around the segments of the wheel. */
public class WheelScreen extends CasinoScreen {
    // A few nice colors for the segments.
    private static final int[] COLORS = {0xFFC41A33, 0xFF1E7A3C, 0xFF2A4A9A, 0xFFE8B020};
    /**
     * Index into WheelMath.SEGMENTS of the highlighted segment; it keeps its value between spins,
     * so each spin starts where the last one stopped.
     */
    private int lit;
    private int steps = -1;       // remaining steps of the animation
    private int delay;
    /**
     * Ticks left before the next step; while no result is pending it is reset to 1, giving one
     * step per tick.
     */
    private int wait;
    private CasinoResultPayload pending;
    private net.minecraft.client.gui.components.Button spin;

    public WheelScreen(CasinoOpenPayload data) { super("cynerel.casino.wheel", data); }

    @Override
    protected void init() {
        int center = width / 2;
        addBetButtons(height - 76);
        spin = addRenderableWidget(Button.builder(
                        Component.translatable("cynerel.wheel.spin").withStyle(ChatFormatting.GOLD), b -> {
                    send(0, bet, List.of());
                    spin.active = false;
                    // A provisional count that keeps the marker moving one step per tick until
                    // onResult sets the real one.
                    steps = 400;
                    delay = 1;
                })
                .bounds(center - 50, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(center - 50, height - 28, 100, 20).build());
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        pending = result;
        // Target cell: march twice around the circle, then stop on the right one.
        int target = result.values().get(0);
        // Example with 12 segments, lit 10 and target 3: floorMod(-7, 12) = 5, so steps = 24 + 5 =
        // 29, and (10 + 29) % 12 = 3 lands on the target.
        steps = 2 * WheelMath.segments() + Math.floorMod(target - lit, WheelMath.segments());
    }

    @Override
    protected void refused() {
        steps = -1;
        // spin is null until init has built it.
        if (spin != null) spin.active = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (steps <= 0) return;
        if (--wait > 0) return;
        lit = (lit + 1) % WheelMath.segments();
        steps--;
        // The pitch rises with the index: 1.0 at segment 0, 1.5 at segment 20.
        sound(CynerelSounds.ROULETTE_TICK, 1F + lit / 40F);
        // With a result known, the wait grows as steps run out: 20 or more steps left give 1
        // tick, the last 3 steps give 6.
        wait = pending == null ? 1 : Math.max(1, 6 - steps / 4); // quicker → slower
        if (steps == 0 && pending != null) {
            message = resultLine(pending);
            // Special segments with no displayed number get their own line.
            int value = WheelMath.SEGMENTS[lit];
            if (value == WheelMath.FREE_SPIN) message = Component.translatable("cynerel.wheel.free_spin")
                    .withStyle(ChatFormatting.AQUA);
            if (value == WheelMath.DICE) message = Component.translatable("cynerel.wheel.dice")
                    .withStyle(ChatFormatting.AQUA);
            if (pending.payout() > pending.bet() || value < 0) sound(CoreSounds.CASINO_WIN, 1F);
            pending = null;
            steps = -1;
            spin.active = true;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        int cx = width / 2;
        int cy = (height - 80) / 2 + 14;
        // The radius shrinks on short windows: a 280-pixel-tall window gives (280 - 120) / 2 = 80,
        // the cap.
        int radius = Math.min(80, (height - 120) / 2);
        int n = WheelMath.segments();
        for (int i = 0; i < n; i++) {
            // Segment 0 sits at the top (angle -π/2) and indices run clockwise on screen, since y
            // grows downward.
            double angle = -Math.PI / 2 + i * 2 * Math.PI / n;
            int x = cx + (int) Math.round(Math.cos(angle) * radius);
            int y = cy + (int) Math.round(Math.sin(angle) * radius);
            int value = WheelMath.SEGMENTS[i];
            int color = value == 0 ? 0xFF2B2B2B : COLORS[i % COLORS.length];
            // The highlight is a 26-pixel square drawn first, so a 2-pixel border shows around the
            // 22-pixel segment.
            if (i == lit) graphics.fill(x - 13, y - 13, x + 13, y + 13, 0xFFFFF4A0);
            graphics.fill(x - 11, y - 11, x + 11, y + 11, color);
            if (value == WheelMath.FREE_SPIN) {
                graphics.renderItem(new ItemStack(CoreItems.FREE_SPIN_TICKET), x - 8, y - 8);
            } else if (value == WheelMath.DICE) {
                graphics.renderItem(new ItemStack(CoreItems.DICE), x - 8, y - 8);
            } else {
                graphics.drawCenteredString(font, value == 0 ? "0" : "\u00d7" + value, x, y - 4, 0xFFFFFFFF);
            }
        }
        graphics.fill(cx - 22, cy - 22, cx + 22, cy + 22, 0xFFE8B020); // the hub of the wheel
        graphics.drawCenteredString(font, Component.translatable("cynerel.casino.wheel"), cx, cy - 4, 0xFF3A2A00);

        renderBet(graphics, height - 76);
    }
}
