/*
 * Runs the slot machine. A spin or free-spin click sends a request and disables both buttons.
 * onResult stores the server's result and starts a tick counter, then tick whirs the reels, lands
 * them on the result's values one by one and shows the outcome with its sound. The counter and the
 * pending result are the shared state that updateButtons rereads to re-enable the buttons.
 */
package net.jalnerel.client.screen;

import java.util.List;
import java.util.Random;

import net.jalnerel.CoreSounds;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SlotMachineScreen extends CasinoScreen {

    // One reel stops every 10 ticks, left to right.
    private static final int[] STOP = {20, 30, 40};

    private final Random random = new Random();
    /**
     * Symbol indices shown in the three windows; they start at 5, the seven, and end each spin
     * holding the result's values.
     */
    private final int[] reels = {5, 5, 5};

    /** null between spins; a result waiting behind the running reels. */
    private CasinoResultPayload pending;
    /**
     * -1 when idle; otherwise the number of ticks since the result arrived, which drives the whole
     * animation.
     */
    private int spin = -1;

    private Button spinButton;
    private Button freeButton;

    public SlotMachineScreen(CasinoOpenPayload data) {
        super("jalnerel.casino.slots", data);
    }

    /** The six reel symbols, in the pay table's order. */
    static ItemStack symbol(int index) {
        // Any index outside 0 to 4 falls to the seven, so out-of-range values still draw.
        return switch (index) {
            case 0 -> new ItemStack(Items.SWEET_BERRIES);
            case 1 -> new ItemStack(Items.MELON_SLICE);
            case 2 -> new ItemStack(Items.BELL);
            case 3 -> new ItemStack(CoreItems.CHIP_10);
            case 4 -> new ItemStack(Items.DIAMOND);
            default -> new ItemStack(CoreItems.LUCKY_SEVEN);
        };
    }

    @Override
    protected void init() {
        int cx = width / 2;
        addBetButtons(height / 2 + 30);
        spinButton = addRenderableWidget(Button.builder(
                        Component.translatable("jalnerel.casino.spin").withStyle(ChatFormatting.GOLD),
                        b -> {
                            send(CasinoActionPayload.SPIN, bet, List.of());
                            // Both turned off at once so a second click cannot send another bet
                            // before the answer; updateButtons turns them back on after a refusal
                            // or timeout.
                            spinButton.active = false;
                            freeButton.active = false;
                        })
                .bounds(cx - 104, height / 2 + 56, 100, 20).build());
        // Sends a bet of 0 and is enabled only while free spins remain.
        freeButton = addRenderableWidget(Button.builder(
                        Component.translatable("jalnerel.casino.free_spin", freeSpins),
                        b -> {
                            send(CasinoActionPayload.FREE_SPIN, 0, List.of());
                            spinButton.active = false;
                            freeButton.active = false;
                        })
                .bounds(cx + 4, height / 2 + 56, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx - 50, height - 28, 100, 20).build());
        updateButtons();
    }

    private void updateButtons() {
        // Guards against a refusal or result arriving before init has built the buttons.
        if (spinButton == null) {
            return;
        }
        // Spin stays disabled through the whole animation, free also needs a remaining free spin,
        // and the label is refreshed because freeSpins changes with every result.
        spinButton.active = spin < 0;
        freeButton.active = spin < 0 && freeSpins > 0;
        freeButton.setMessage(Component.translatable("jalnerel.casino.free_spin", freeSpins));
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        // update clears the timeout and copies the jackpot and free-spin count, so the watchdog in
        // super.tick cannot fire during the animation.
        update(result);
        pending = result;
        // Starting at 0 makes updateButtons below keep spin disabled and lets tick advance the
        // animation.
        spin = 0;
        message = Component.empty();
        sound(CoreSounds.SLOT_SPIN, 1.0f);
        updateButtons();
    }

    @Override
    protected void refused() {
        updateButtons();
    }

    @Override
    public void tick() {
        super.tick();
        if (spin < 0 || pending == null) {
            return;
        }
        // Trace: reel 0 changes on even ticks and lands on values[0] at tick 20, reel 1 at 30 and
        // reel 2 at 40, with stop pitches 0.9, 1.0 and 1.1.
        spin++;
        for (int i = 0; i < 3; i++) {
            if (spin < STOP[i]) {
                if (spin % 2 == 0) {
                    reels[i] = random.nextInt(6); // the reel whirs
                }
            } else if (spin == STOP[i]) {
                reels[i] = pending.values().get(i);
                sound(CoreSounds.SLOT_STOP, 0.9f + i * 0.1f);
            }
        }
        if (spin % 6 == 0 && spin < STOP[2]) {
            sound(CoreSounds.SLOT_SPIN, 1.2f);
        }
        // The last reel lands in this same tick 40, so the outcome appears with it; clearing spin
        // and pending ends the animation and re-enables the buttons.
        if (spin >= STOP[2]) { // all three stopped: show the outcome
            message = resultLine(pending);
            if (pending.jackpotWon()) {
                sound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f);
            } else if (pending.payout() > pending.bet()) {
                sound(CoreSounds.CASINO_WIN, 1.0f);
            }
            spin = -1;
            pending = null;
            updateButtons();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int cx = width / 2;
        int top = height / 2 - 84;
        graphics.drawCenteredString(font,
                Component.translatable("jalnerel.casino.jackpot_label", jackpot)
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                cx, top - 14, 0xFFFFFFFF);
        // The machine: a gold frame, a dark panel and three light reel windows.
        graphics.fill(cx - 82, top - 2, cx + 82, top + 50, 0xFFE8B020);
        graphics.fill(cx - 80, top, cx + 80, top + 48, 0xFF1A1A1A);
        // Windows are 48 wide at 52-pixel steps; the 16-pixel item, scaled twice to 32 and offset
        // by 8, sits centered in each.
        for (int i = 0; i < 3; i++) {
            int x = cx - 76 + i * 52;
            graphics.fill(x, top + 4, x + 48, top + 44, 0xFFF2F2F2);
            graphics.pose().pushPose();
            graphics.pose().translate(x + 8, top + 8, 0);
            graphics.pose().scale(2.0f, 2.0f, 1.0f);
            graphics.renderItem(symbol(reels[i]), 0, 0);
            graphics.pose().popPose();
        }
        renderBet(graphics, height / 2 + 6);
        // The pay table: triple and pair multipliers per symbol; the seven
        // is also marked with the jackpot.
        int by = top + 54;
        for (int s = 5; s >= 0; s--) {
            // Walking s down from 5 puts the seven at column 0 of row 0; for s = 2, 5 - 2 = 3
            // gives column 0 of row 1.
            int col = (5 - s) % 3;
            int row = (5 - s) / 3;
            int px = cx - 150 + col * 104;
            graphics.renderItem(symbol(s), px, by + row * 18 - 4);
            String pay = "3× ×" + data.slotTriple().get(s)
                    + (data.slotPair().get(s) > 0 ? "  2× ×" + data.slotPair().get(s) : "");
            graphics.drawString(font, s == 5 ? pay + " + JP" : pay, px + 18, by + row * 18, 0xFFCCCCCC);
        }
    }
}
