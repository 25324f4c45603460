/*
 * Runs a five-card draw poker hand on the client, and the server decides every deal and every
 * swap. With no hand open, the deal button sends a deal with the chosen bet; mid-hand it sends a
 * draw that carries the held cards as a bitmask. onResult replaces the cards with the server's
 * values and sets inHand from whether the round finished. updateButtons derives every control's
 * state from inHand and the held flags, so it must run after either of them changes. Closing while
 * a hand is open sends a close action first.
 */
package net.cynerel.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.games.PokerMath;
import net.cynerel.casino.games.TableGames;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Video poker: deal, hold, draw. The server decides every swap. */
public class PokerScreen extends CasinoScreen {

    private static final int GAP = 10;
    /**
     * Always five entries, -1 until the first result arrives; render reads indices 0 to 4, so each
     * result must carry at least five values.
     */
    private final List<Integer> cards = new ArrayList<>(List.of(-1, -1, -1, -1, -1));
    /**
     * Hold flags, reset whenever a new hand is dealt.
     */
    private final boolean[] held = new boolean[5];
    private final Button[] holdButtons = new Button[5];
    private boolean inHand;

    private List<Button> betButtons = List.of();
    private Button deal;

    public PokerScreen(CasinoOpenPayload data) {
        super("cynerel.casino.poker", data);
    }

    private int cardX(int i) {
        // Five 48-pixel cards and four 10-pixel gaps make 280 pixels, so card i starts at width /
        // 2 - 140 + i * 58.
        int total = 5 * 48 + 4 * GAP;
        return width / 2 - total / 2 + i * (48 + GAP);
    }

    @Override
    protected void init() {
        int cx = width / 2;
        int cardY = 60;
        for (int i = 0; i < 5; i++) {
            int index = i;
            holdButtons[i] = addRenderableWidget(Button.builder(
                    Component.translatable("cynerel.poker.hold"),
                    b -> {
                        // Only flips the flag; updateButtons then restyles the label gold or gray.
                        held[index] = !held[index];
                        updateButtons();
                    }).bounds(cardX(i), cardY + 68 + 6, 48, 16).build());
        }
        betButtons = addBetButtons(height - 76);
        deal = addRenderableWidget(Button.builder(
                Component.translatable("jalnerel.casino.deal").withStyle(ChatFormatting.GOLD), b -> {
                    deal.active = false;
                    if (inHand) {
                        // Bit i set means card i is kept, so holding cards 0 and 2 sends 1 + 4 =
                        // 5.
                        int hold = 0;
                        for (int i = 0; i < 5; i++) {
                            if (held[i]) {
                                hold |= 1 << i;
                            }
                        }
                        send(TableGames.DRAW, 0, List.of(hold));
                    } else {
                        send(CasinoActionPayload.DEAL, bet, List.of());
                    }
                }).bounds(cx - 50, height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(cx - 50, height - 28, 100, 20).build());
        updateButtons();
    }

    private void updateButtons() {
        // Returns when init has not yet built the buttons, because refused and onResult also call
        // this.
        if (deal == null) {
            return;
        }
        // Re-enables the button that its own click disabled, whether the server answered or
        // refused.
        deal.active = true;
        deal.setMessage(Component.translatable(inHand ? "cynerel.poker.draw" : "jalnerel.casino.deal")
                .withStyle(ChatFormatting.GOLD));
        for (int i = 0; i < 5; i++) {
            holdButtons[i].active = inHand;
            holdButtons[i].setMessage(Component.translatable("cynerel.poker.hold")
                    .withStyle(held[i] ? ChatFormatting.GOLD : ChatFormatting.GRAY));
        }
        for (Button b : betButtons) {
            // The bet size is locked while a hand is open.
            b.active = !inHand;
        }
    }

    @Override
    public void onResult(CasinoResultPayload result) {
        update(result);
        cards.clear();
        cards.addAll(result.values());
        sound(CynerelSounds.CARD_DEAL, 1);
        // An unfinished result is the dealt hand waiting for holds; a finished one carries the
        // final cards and the hand ranking in outcome.
        inHand = !result.finished();
        if (inHand) {
            Arrays.fill(held, false);
            message = Component.translatable("cynerel.poker.choose");
        } else {
            // outcome indexes PokerMath.Hand, and any value outside 0 to values().length - 1 falls
            // back to NOTHING instead of throwing.
            PokerMath.Hand hand = result.outcome() >= 0
                    && result.outcome() < PokerMath.Hand.values().length
                    ? PokerMath.Hand.values()[result.outcome()] : PokerMath.Hand.NOTHING;
            message = Component.translatable(
                    "cynerel.poker.hand." + hand.name().toLowerCase(Locale.ROOT)).append(" ").append(resultLine(result));
            if (result.payout() > result.bet()) {
                sound(CoreSounds.CASINO_WIN, 1);
            }
        }
        updateButtons();
    }

    @Override
    protected void refused() {
        updateButtons();
    }

    @Override
    public void onClose() {
        // Closing mid-hand notifies the server.
        if (inHand) {
            send(CasinoActionPayload.CLOSE, 0, List.of());
        }
        super.onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cardY = 60;
        int scale = 2;
        g.fill(width / 2 - 170, cardY - 36, width / 2 + 170, cardY + 68 + 2, 0xFF1A2A5A);
        for (int i = 0; i < 5; i++) {
            PoseStack pose = g.pose();
            pose.pushPose();
            pose.translate(cardX(i), cardY, 0);
            pose.scale(scale, scale, 1);
            GameDraw.card(g, font, 0, 0, cards.get(i));
            pose.popPose();
            if (held[i] && inHand) {
                g.drawCenteredString(font, Component.translatable("cynerel.poker.held")
                        .withStyle(ChatFormatting.GOLD), cardX(i) + 24, cardY - 10, 0xFFFFFFFF);
            }
        }
        // Paytable, best hand first.
        int y = 30;
        PokerMath.Hand[] hands = PokerMath.Hand.values();
        // Stops at index 1, so the first Hand constant gets no paytable line.
        for (int i = hands.length - 1; i >= 1; i--) {
            g.drawString(font, Component.translatable(
                    "cynerel.poker.hand." + hands[i].name().toLowerCase(Locale.ROOT)), 6, y, 0xFFCCCCFF);
            g.drawString(font, "\u00d7" + hands[i].pay, 120, y, 0xFFFFD700);
            y += 10;
        }
        if (!inHand) {
            renderBet(g, height - 76);
        }
    }
}
