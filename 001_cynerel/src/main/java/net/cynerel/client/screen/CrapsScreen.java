/*
 * Client screen for a dice bet. The player picks seven, under, over, doubles or an exact sum from
 * 2 to 12, plus a stake. Roll sends these to the server and starts a tumbling animation. tick
 * shows random faces for ROLL_TICKS ticks. Once the server's result is held in pending, tick
 * reveals its two dice, the result line and any win sound, and then re-enables Roll. refused
 * cancels the animation and re-enables Roll. The fields type and sum are shared by the buttons,
 * the sent values and the text drawn in render.
 */
package net.cynerel.client.screen;

import java.util.List;
import java.util.Random;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.games.CrapsMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Bets on seven, under, over, doubles or an exact sum; the dice tumble until the server's result arrives. */
public class CrapsScreen extends CasinoScreen {
    /**
     * Length of the tumble in ticks before a result can be shown.
     */
    private static final int ROLL_TICKS = 24;

    private final Random random = new Random();
    /**
     * Set to 0 to 3 by the four bet buttons, or to CrapsMath.EXACT by the sum controls.
     */
    private int type = 0;
    /**
     * Target for the exact bet; the arrows wrap it, so it stays within 2 to 12.
     */
    private int sum = 8;
    private int die1 = 3;
    private int die2 = 4;
    /**
     * -1 means idle, a positive value counts the tumble ticks left, and 0 means the tumble ended
     * and is waiting for the result.
     */
    private int rolling = -1;
    /**
     * Server result held back until the tumble finishes.
     */
    private CasinoResultPayload pending;
    private net.minecraft.client.gui.components.Button roll;
    private net.minecraft.client.gui.components.Button exact;

    public CrapsScreen(CasinoOpenPayload data) {
        super("cynerel.casino.craps", data);
    }

    @Override
    protected void init() {
        int center = width / 2;
        int y = height / 2 + 8;
        String[] names = {"seven", "under", "over", "doubles"};
        for (int i = 0; i < names.length; i++) {
            int t = i;
            addRenderableWidget(Button.builder(Component.translatable("cynerel.craps." + names[i]),
                            b -> type = t)
                    .bounds(center - 160 + i * 64, y, 62, 20).build());
        }
        // Type 4 is the exact-sum bet chosen with the arrows.
        addRenderableWidget(Button.builder(Component.literal("◀"), b -> { sum = sum <= 2 ? 12 : sum - 1; type = CrapsMath.EXACT; })
                .bounds(center + 96, y, 16, 20).build());
        // Between the two arrows, this button shows the current sum and selects the exact bet; the
        // arrows wrap, so ◀ from 2 gives 12 and ▶ from 12 gives 2.
        exact = addRenderableWidget(Button.builder(Component.empty(), b -> type = CrapsMath.EXACT)
                .bounds(center + 113, y, 30, 20).build());
        addRenderableWidget(Button.builder(Component.literal("▶"), b -> { sum = sum >= 12 ? 2 : sum + 1; type = CrapsMath.EXACT; })
                .bounds(center + 144, y, 16, 20).build());
        addBetButtons(y + 24);
        roll = addRenderableWidget(Button.builder(Component.translatable("cynerel.craps.roll").withStyle(ChatFormatting.GOLD),
                        b -> {
                            // Values are the bet type, the sum (0 unless the bet is exact) and the
                            // stake, with action and amount both 0.
                            send(0, 0, List.of(type,
                                    type == CrapsMath.EXACT ? sum : 0, bet));
                            // Stays disabled until tick reveals a result or refused resets it.
                            roll.active = false;
                            rolling = ROLL_TICKS;
                        })
                .bounds(center - 50, y + 50, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(center - 50, height - 28, 100, 20).build());
    }

    public void onResult(CasinoResultPayload result) {
        update(result);
        pending = result;
        // A result arriving while idle gets a one-tick tumble, so the next tick reveals it; a
        // result arriving mid-tumble waits for the tumble to end.
        if (rolling < 0) {
            rolling = 1;
        }
    }

    protected void refused() {
        rolling = -1;
        if (roll != null) {
            roll.active = true;
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (rolling > 0) {
            // Fresh random faces on each tumble tick, with a sound every third tick, e.g. at 24,
            // 21, down to 3, which is eight sounds.
            die1 = 1 + random.nextInt(6);
            die2 = 1 + random.nextInt(6);
            if (rolling % 3 == 0) {
                sound(CynerelSounds.ROULETTE_TICK, 1.4F);
            }
            rolling--;
        }
        // If the tumble ends before the server answers, rolling rests at 0 with the last random
        // faces until pending arrives.
        if (rolling == 0 && pending != null) {
            // The first two values are the die faces.
            die1 = pending.values().get(0);
            die2 = pending.values().get(1);
            message = resultLine(pending);
            if (pending.payout() > pending.bet()) {
                sound(net.jalnerel.CoreSounds.CASINO_WIN, 1.0F);
            }
            pending = null;
            rolling = -1;
            roll.active = true;
        }
    }

    private net.minecraft.network.chat.Component betName() {
        // Any type that matches no case is labelled as the seven bet.
        return switch (type) {
            case CrapsMath.UNDER -> Component.translatable("cynerel.craps.under");
            case CrapsMath.OVER -> Component.translatable("cynerel.craps.over");
            case CrapsMath.DOUBLES -> Component.translatable("cynerel.craps.doubles");
            case CrapsMath.EXACT -> Component.translatable("cynerel.craps.exact", sum);
            default -> Component.translatable("cynerel.craps.seven");
        };
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Relabelled on every frame so the button follows sum.
        if (exact != null) {
            exact.setMessage(Component.literal(String.valueOf(sum)));
        }
        int center = width / 2;
        super.render(graphics, mouseX, mouseY, delta);
        graphics.fill(center - 160, 26, center + 160, height / 2 + 4, 0xFF1E7A3C);
        GameDraw.die(graphics, center - 46, height / 2 - 70, 36, die1);
        GameDraw.die(graphics, center + 10, height / 2 - 70, 36, die2);
        graphics.drawCenteredString(font,
                Component.translatable("cynerel.craps.sum", die1 + die2), center, height / 2 - 26, 0xFFFFFFFF);
        // The multiplier is taken for the current choice; sum is passed even when the bet is not
        // exact.
        int multiplier = CrapsMath.multiplier(type, sum);
        graphics.drawCenteredString(font,
                Component.translatable("cynerel.craps.bet_on", betName(), multiplier)
                        .withStyle(ChatFormatting.YELLOW), center, height / 2 - 12, 0xFFFFFFFF);
        renderBet(graphics, height / 2 + 32);
    }
}
