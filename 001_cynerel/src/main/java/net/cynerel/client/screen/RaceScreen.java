/*
 * Shows a shared slime race whose state comes entirely from status results sent by the server.
 * init asks for the current status. The colour buttons choose the lane that the bet button sends.
 * Each result fills in the race state, the countdown, the winner, each lane's progress and the
 * player's stake per lane, and render draws these as four tracks. The win message is set once,
 * when the state changes into FINISHED, and closing always notifies the server.
 */
package net.cynerel.client.screen;

import java.util.List;

import net.cynerel.casino.games.SlimeRace;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Race: pick a color, bet, watch the race, collect. */
public class RaceScreen extends CasinoScreen {

    /**
     * Lane colours indexed by lane number 0 to 3, matching progress and mine.
     */
    public static final int[] COLORS = {0xFFC41A33, 0xFF2A4A9A, 0xFF1E7A3C, 0xFFE8B020};
    /**
     * Action id that init sends to request the current status; it places no bet.
     */
    private static final int STATUS = 8;

    /**
     * -1 until the first status arrives, which render shows through the default idle case.
     */
    private int state = -1;
    private int seconds;
    private int winner = -1;
    private final int[] progress = new int[4];
    /**
     * The player's stake on each lane, as reported by the server.
     */
    private final int[] mine = new int[4];
    /**
     * Selected lane, 0 by default, sent as the single argument of a bet.
     */
    private int color;

    public RaceScreen(CasinoOpenPayload data) {
        super("cynerel.casino.race", data);
    }

    @Override
    protected void init() {
        int cx = width / 2;
        for (int c = 0; c < 4; c++) {
            int pick = c;
            addRenderableWidget(Button.builder(
                    Component.translatable("cynerel.race.color." + c), b -> color = pick)
                    .bounds(cx - 160 + c * 80, height - 100, 78, 20).build());
        }
        addBetButtons(height - 76);
        addRenderableWidget(Button.builder(
                Component.translatable("cynerel.race.bet").withStyle(ChatFormatting.GOLD),
                b -> send(0, bet, List.of(color)))
                .bounds(cx - 50, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx - 50, height - 28, 100, 20).build());
        send(STATUS, 0, List.of());
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        List<Integer> v = result.values();
        // A status carries 11 values: state, seconds, winner, four progress values and four
        // stakes. A shorter result is ignored after update.
        if (v.size() < 11) {
            return;
        }
        int before = state;
        state = v.get(0);
        seconds = v.get(1);
        winner = v.get(2);
        for (int c = 0; c < 4; c++) {
            progress[c] = v.get(3 + c);
            mine[c] = v.get(7 + c);
        }
        // Comparing with the previous state fires the message and sound once per race rather than
        // on every status received while the race is finished.
        if (state == SlimeRace.FINISHED && before != SlimeRace.FINISHED && winner >= 0) {
            message = Component.translatable("cynerel.race.won",
                    Component.translatable("cynerel.race.color." + winner))
                    .withStyle(ChatFormatting.GOLD);
            if (mine[winner] > 0) {
                sound(CoreSounds.CASINO_WIN, 1);
            }
        }
    }

    @Override
    public void onClose() {
        // Tells the server, so race status stops reaching whatever screen opens next.
        send(CasinoActionPayload.CLOSE, 0, List.of());
        super.onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int left = width / 2 - 150;
        int top = 34;
        Component status = switch (state) {
            case SlimeRace.BETTING -> Component.translatable("cynerel.race.betting", seconds);
            case SlimeRace.RUNNING -> Component.translatable("cynerel.race.running_now");
            case SlimeRace.FINISHED -> Component.translatable("cynerel.race.finished");
            default -> Component.translatable("cynerel.race.idle");
        };
        g.drawCenteredString(font, status.copy().withStyle(ChatFormatting.YELLOW), width / 2, top - 10, 0xFFFFFFFF);
        for (int c = 0; c < 4; c++) {
            int y = top + c * 22;
            g.fill(left, y, left + 300, y + 18, 0xFF5A4630);
            // Scaled so that a progress of 120 reaches the 290-pixel end: 60 draws at 145, and
            // anything above 120 stops at 290.
            int x = left + Math.min(290, progress[c] * 290 / 120);
            g.fill(x, y + 3, x + 12, y + 15, COLORS[c]);
            // Finish line.
            g.fill(left + 296, y, left + 300, y + 18, 0xFFF2F2F2);
            if (c == color) {
                g.fill(left - 6, y + 6, left - 2, y + 12, 0xFFFFF4A0);
            }
            if (mine[c] > 0) {
                g.drawString(font, String.valueOf(mine[c]), left + 304, y + 5, 0xFFFFD700);
            }
            if (c == winner && state == SlimeRace.FINISHED) {
                g.drawString(font, "★", left - 16, y + 5, 0xFFFFD700);
            }
        }
        g.drawCenteredString(font, Component.translatable("cynerel.race.pays"),
                width / 2, top + 92, 0xFFAAAAAA);
        renderBet(g, height - 76);
    }
}
