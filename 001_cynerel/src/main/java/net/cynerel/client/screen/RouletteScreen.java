/*
 * Builds a roulette betting board on the client and plays the spin once the server has picked the
 * number. Each board button adds the selected chip to a bet keyed by bet type and selection. spin
 * flattens all bets into type, selection and amount triples and sends them. onResult stores the
 * payload and starts a tick counter. tick then cycles random numbers at a slowing rate for
 * SPIN_TICKS ticks before it shows the server's first value and the result line. Bets stay on the
 * board after a spin, so the same layout can be spun again.
 */
package net.cynerel.client.screen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.RouletteMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Roulette table: a number grid plus the outside bets, one spin per round.
 * The display cycles random numbers for a while before settling on the
 * server's result.
 */
public class RouletteScreen extends CasinoScreen {

    /**
     * Width of one board cell in pixels; ROW is the height.
     */
    private static final int CELL = 24;
    private static final int ROW = 18;
    /**
     * Length of the spin animation in ticks.
     */
    private static final int SPIN_TICKS = 50;
    private static final int[] CHIPS = {1, 10, 100};

    /** (type << 32) | selection → total amount. */
    private final Map<Long, Integer> bets = new LinkedHashMap<>();
    /**
     * Maps the same keys as bets to each field's button. It is rebuilt on every init, because
     * rebuildWidgets replaces all the buttons.
     */
    private final Map<Long, Button> fields = new LinkedHashMap<>();
    private final Random random = new Random();

    /**
     * The default of 10 is one of CHIPS, so its selector button starts disabled as the current
     * choice.
     */
    private int chip = 10;
    /**
     * Number on the result display, or -1, drawn as "?", before any spin.
     */
    private int shown = -1;
    /**
     * -1 when idle, otherwise the ticks elapsed in the current animation; place, clear and spin
     * all do nothing while it is 0 or more.
     */
    private int spin = -1;
    private CasinoResultPayload pending;
    private Button spinButton;

    public RouletteScreen(CasinoOpenPayload data) {
        super("jalnerel.casino.roulette", data);
    }

    private static long key(int type, int arg) {
        // Masking stops a negative arg from overwriting the type bits. key(7, 2) is
        // 0x0000000700000002, and spin splits it back with a shift and an int cast.
        return (long) type << 32 | (arg & 0xFFFFFFFFL);
    }

    private int left() {
        // Centres 13 cells: the zero column plus twelve number columns.
        return width / 2 - 13 * CELL / 2;
    }

    private int boardTop() {
        return 62;
    }

    private void field(int type, int arg, Button button) {
        // Remember the button so placed chips can be drawn on it.
        fields.put(key(type, arg), addRenderableWidget(button));
    }

    @Override
    protected void init() {
        // init runs again on every chip change through rebuildWidgets, so old button references
        // are dropped first; bets are kept.
        fields.clear();
        int x0 = left();
        int top = boardTop();

        // Zero spans all three rows.
        field(0, 0, Button.builder(Component.literal("0").withStyle(ChatFormatting.GREEN),
                        b -> place(0, 0))
                .bounds(x0, top, CELL - 2, ROW * 3 - 2).build());

        // 3×12 grid (top row = 3,6,...,36).
        for (int n = 1; n <= 36; n++) {
            // Numbers run up each column from the bottom: 1 sits at column 0, row 2, and 3 at row
            // 0, while 36 lands at column 11, row 0.
            int column = (n - 1) / 3;
            int row = 2 - (n - 1) % 3;
            final int number = n;
            ChatFormatting color = RouletteMath.isRed(n) ? ChatFormatting.RED : ChatFormatting.WHITE;
            field(0, n, Button.builder(
                            Component.literal(String.valueOf(n)).withStyle(color),
                            b -> place(0, number))
                    .bounds(x0 + CELL + column * CELL, top + row * ROW, CELL - 2, ROW - 2).build());
        }
        int y = top + ROW * 3 + 2;

        // Dozens, outside bets and columns.
        for (int d = 1; d <= 3; d++) {
            final int dozen = d;
            field(7, d, Button.builder(
                            Component.translatable("jalnerel.casino.dozen", d),
                            b -> place(7, dozen))
                    .bounds(x0 + CELL + (d - 1) * 4 * CELL, y, CELL * 4 - 2, ROW - 2).build());
        }
        y += ROW;
        // Left-to-right order of the six outside bet types, each placed with selection 0; type 1
        // is drawn red and type 2 dark gray.
        int[] outside = {5, 3, 1, 2, 4, 6};
        for (int i = 0; i < outside.length; i++) {
            int type = outside[i];
            ChatFormatting color = type == 1 ? ChatFormatting.RED
                    : type == 2 ? ChatFormatting.DARK_GRAY : ChatFormatting.WHITE;
            field(type, 0, Button.builder(
                            Component.translatable("jalnerel.casino.bet_type." + type).withStyle(color),
                            b -> place(type, 0))
                    .bounds(x0 + CELL + i * 2 * CELL, y, CELL * 2 - 2, ROW - 2).build());
        }
        y += ROW;
        for (int c = 1; c <= 3; c++) {
            final int column = c;
            field(8, c, Button.builder(
                            Component.translatable("jalnerel.casino.column", c),
                            b -> place(8, column))
                    .bounds(x0 + CELL + (c - 1) * 2 * CELL, y, CELL * 2 - 2, ROW - 2).build());
        }

        // Chip selector and controls.
        for (int i = 0; i < CHIPS.length; i++) {
            int value = CHIPS[i];
            var button = addRenderableWidget(Button.builder(
                            Component.literal(String.valueOf(value)).withStyle(ChatFormatting.GOLD),
                            b -> {
                                chip = value;
                                // Rebuilding reruns init, which disables the chosen chip's button
                                // and enables the others.
                                rebuildWidgets();
                            })
                    .bounds(x0 + CELL + (6 + i * 2) * CELL, y, CELL * 2 - 2, ROW - 2).build());
            button.active = chip != value;
        }
        y += ROW + 4;
        spinButton = addRenderableWidget(Button.builder(
                        Component.translatable("jalnerel.casino.spin").withStyle(ChatFormatting.GOLD),
                        b -> spin())
                .bounds(width / 2 - 104, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("jalnerel.casino.clear"), b -> {
                    if (spin < 0) {
                        bets.clear();
                        updateSpinButton();
                    }
                })
                .bounds(width / 2 + 4, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 50, height - 28, 100, 20).build());
        updateSpinButton();
    }

    private void updateSpinButton() {
        if (spinButton != null) {
            // Spinning requires no running animation, no unplayed result, waiting below zero and
            // at least one bet.
            spinButton.active = spin < 0 && pending == null && waiting < 0 && !bets.isEmpty();
        }
    }

    @Override
    protected void refused() {
        updateSpinButton();
    }

    private void place(int type, int arg) {
        if (spin >= 0) {
            return;
        }
        long key = key(type, arg);
        // At most ten distinct fields can hold chips, but a field that already has a bet can still
        // be topped up.
        if (!bets.containsKey(key) && bets.size() >= 10) {
            return;
        }
        // A repeat placement adds the chip and caps the sum at data.maxBet(): with a maximum of
        // 50, a 10 chip on a field holding 45 leaves 50.
        bets.merge(key, chip, (a, b) -> Math.min(data.maxBet(), a + b));
        sound(CoreSounds.CHIP_PLACE, 1);
        message = Component.empty();
        updateSpinButton();
    }

    private int total() {
        // Sum of the stakes on all fields, shown next to the field count.
        return bets.values().stream().mapToInt(Integer::intValue).sum();
    }

    private void spin() {
        if (bets.isEmpty() || spin >= 0) {
            return;
        }
        List<Integer> args = new ArrayList<>();
        // LinkedHashMap keeps insertion order, so the triples go out in the order the fields were
        // first bet on.
        bets.forEach((key, amount) -> {
            args.add((int) (key >> 32));
            args.add((int) (long) key);
            args.add(amount);
        });
        send(0, 0, args);
        // Stays off until the animation ends and tick calls updateSpinButton, or until refused
        // recomputes it.
        spinButton.active = false;
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        pending = result;
        // Starting the counter at 0 locks the board; tick advances it from here.
        spin = 0;
        message = Component.empty();
        if (spinButton != null) {
            spinButton.active = false;
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (spin < 0 || pending == null) {
            return;
        }
        spin++;
        // The random display slows as the spin goes on: ticks 1 to 9 change it every tick, 10 to
        // 19 every second tick, and 40 to 49 every fifth.
        int interval = 1 + spin / 10;
        if (spin < SPIN_TICKS && spin % interval == 0) {
            shown = random.nextInt(37);
            sound(CynerelSounds.ROULETTE_TICK, 1.2f);
        }
        if (spin >= SPIN_TICKS) {
            // The first payload value is the winning number.
            shown = pending.values().getFirst();
            message = resultLine(pending);
            // The win sound plays only when the payout exceeds the stake; otherwise the stop sound
            // plays.
            sound(pending.payout() > pending.bet()
                    ? CoreSounds.CASINO_WIN : CynerelSounds.ROULETTE_STOP, 1);
            spin = -1;
            pending = null;
            updateSpinButton();
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cx = width / 2;
        // Result display.
        int color = shown < 0 ? 0xFF333333
                : shown == 0 ? 0xFF1E7A3C : RouletteMath.isRed(shown) ? 0xFFC41A33 : 0xFF151515;
        g.fill(cx - 16, 22, cx + 16, 50, 0xFFE8B020);
        // Dark gray with "?" before any spin, green for 0, otherwise red or black as
        // RouletteMath.isRed decides.
        g.fill(cx - 14, 24, cx + 14, 48, color);
        g.drawCenteredString(font, shown < 0 ? "?" : String.valueOf(shown), cx, 32, 0xFFFFFFFF);
        g.drawString(font, Component.translatable("jalnerel.casino.chip", chip)
                .withStyle(ChatFormatting.GOLD), 6, 26, 0xFFFFFFFF);
        g.drawString(font, Component.translatable("jalnerel.casino.total", total(), bets.size()),
                6, 38, 0xFFCCCCCC);

        // Chip markers on the board.
        bets.forEach((key, amount) -> {
            var field = fields.get(key);
            // A bet whose key has no button still counts in the totals but draws no marker.
            if (field == null) {
                return;
            }
            // The marker sits in the top-right corner of the field's button.
            int mx = field.getX() + field.getWidth();
            int my = field.getY();
            g.fill(mx - 8, my, mx, my + 8, 0xFFFFD700);
            g.fill(mx - 7, my + 1, mx - 1, my + 7, 0xFFE8B020);
        });
        if (bets.isEmpty() && spin < 0) {
            g.drawCenteredString(font, Component.translatable("jalnerel.casino.place_chips")
                    .withStyle(ChatFormatting.GRAY), cx, boardTop() - 10, 0xFFFFFFFF);
        }
    }
}
