package net.jalnerel.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.jalnerel.CoreSounds;
import net.jalnerel.economy.Chips;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Base class for the casino games. It owns the live casino state (bet,
 * jackpot pool, pending free spins), renders the shared header, and runs the
 * small request/timeout state machine: a spin/deal is answered by a
 * {@link CasinoResultPayload}, everything else by a server notice ({@link #onNotice})
 * or, if the server stayed silent, by the waiting watchdog.
 */
public abstract class CasinoScreen extends Screen {

    protected final CasinoOpenPayload data;
    protected int bet;
    protected long jackpot;
    protected int freeSpins;
    protected Component message = Component.empty();

    /**
     * Ticks left before giving up on the server; -1 means nothing is awaited, so the countdown
     * only runs while positive.
     */
    protected int waiting = -1;

    protected CasinoScreen(String title, CasinoOpenPayload data) {
        super(Component.translatable(title));
        this.data = data;
        // With limits 1..500 this starts at 10; with 25..500 at 25; with 1..5 at 5. The minimum
        // wins if maxBet is below it.
        this.bet = Math.max(data.minBet(), Math.min(10, data.maxBet()));
        this.jackpot = data.jackpot();
        this.freeSpins = data.freeSpins();
    }

    /** Picks and builds the right screen for an open payload. */
    public static Screen create(CasinoOpenPayload data) {
        // Game -1 means no game was chosen yet.
        if (data.game() == CasinoOpenPayload.CHOOSE) {
            return new GameChoiceScreen(data);
        }
        return CasinoScreens.create(data);
    }

    /** Handles the server's resolution of a bet. */
    public abstract void onResult(CasinoResultPayload result);

    /** A server message that is not a resolution. */
    public void onNotice(Component notice) {
        // Clearing the watchdog first keeps tick from later overwriting this notice with the
        // no-answer message.
        waiting = -1;
        message = notice;
        refused();
    }

    /** Hook: the last bet was refused; subclasses should stop animating. */
    protected void refused() {
    }

    @Override
    public void tick() {
        // Gives up on the server after the timeout set in send().
        if (waiting > 0 && --waiting == 0) {
            waiting = -1;
            message = Component.translatable("jalnerel.casino.no_answer").withStyle(ChatFormatting.RED);
            refused();
        }
    }

    /** Updates the live figures every response may carry. */
    protected void update(CasinoResultPayload result) {
        // Clears the watchdog so an answered request is never reported as unanswered.
        waiting = -1;
        jackpot = result.jackpot();
        freeSpins = result.freeSpins();
    }

    protected void send(int action, int bet, List<Integer> choices) {
        PacketDistributor.sendToServer(new CasinoActionPayload(
                data.pos(), data.entityId(), data.game(), action, bet, choices));
        // Action 6 expects no answer, so no timeout is armed for it.
        if (action != CasinoActionPayload.CLOSE) {
            // 60 ticks, about three seconds at 20 ticks per second; any result or notice resets it
            // to -1 first.
            waiting = 60;
        }
    }

    protected void sound(SoundEvent sound, float pitch) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, 0.8f));
        }
    }

    /** Chips the player carries. */
    protected long balance() {
        // Shows 0 while the client has no player, rather than failing during render.
        return minecraft == null || minecraft.player == null ? 0 : Chips.value(minecraft.player);
    }

    /** Six bet buttons (±1/±10/±100), clamped to the table limits. */
    protected List<Button> addBetButtons(int y) {
        int cx = width / 2;
        int[] steps = {-100, -10, -1, 1, 10, 100};
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            int step = steps[i];
            // A gap between the minus and plus halves.
            int x = cx - 150 + i * 44 + (i >= 3 ? 36 : 0);
            buttons.add(addRenderableWidget(Button.builder(Component.literal((step > 0 ? "+" : "") + step),
                    b -> {
                        // Widened to long so bet plus step cannot overflow before clamping; the
                        // result stays within minBet..maxBet.
                        bet = Math.clamp((long) bet + step, data.minBet(), data.maxBet());
                        // Pitch rises with the step: -100 gives 0.75, +100 gives 1.25.
                        sound(CoreSounds.CHIP_PLACE, 1.0f + step / 400f);
                    })
                    .bounds(x, y, 40, 20).build()));
        }
        return buttons;
    }

    protected void renderBet(GuiGraphics graphics, int y) {
        Component text = Component.translatable("jalnerel.casino.bet", bet).withStyle(ChatFormatting.GOLD);
        graphics.drawCenteredString(font, text, width / 2, y + 6, 0xFFFFFFFF);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Title, the chip balance, the house limits — last message below.
        graphics.drawCenteredString(font, title.copy().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                width / 2, 8, 0xFFFFFFFF);
        graphics.renderItem(new ItemStack(CoreItems.CHIP_100), width - 70, 4);
        graphics.drawString(font, String.valueOf(balance()), width - 50, 9, 0xFFFFD700);
        graphics.drawString(font, Component.translatable("jalnerel.casino.limits", data.minBet(), data.maxBet()),
                6, 9, 0xFFAAAAAA);
        graphics.drawCenteredString(font, message, width / 2, height - 40, 0xFFFFFFFF);
    }

    /** The colored line describing a result. */
    protected Component resultLine(CasinoResultPayload result) {
        // A bet of 10 paying 10 is a push, paying 0 a loss of 10, paying 5 a loss of 5, paying 25 a win.
        long net = result.payout() - result.bet();
        // Checked before net, so a jackpot always gets its own line even when net is not positive.
        if (result.jackpotWon()) {
            return Component.translatable("jalnerel.casino.jackpot_won", result.payout())
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        }
        if (net > 0) {
            return Component.translatable("jalnerel.casino.won", result.payout()).withStyle(ChatFormatting.GREEN);
        }
        // A zero payout with zero net, as on a free spin that pays nothing, is shown as a loss,
        // not a push.
        if (net == 0 && result.payout() > 0) {
            return Component.translatable("jalnerel.casino.push").withStyle(ChatFormatting.YELLOW);
        }
        return Component.translatable("jalnerel.casino.lost", result.bet() - result.payout()).withStyle(ChatFormatting.RED);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
