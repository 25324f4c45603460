/*
 * Client table for blackjack. The buttons send DEAL with the chosen bet, or HIT, STAND or DOUBLE
 * with an amount of zero. Each CasinoResultPayload rebuilds both hands in onResult by splitting
 * its values at SEPARATOR. inHand follows the payload's finished flag. It decides which buttons
 * updateButtons enables and whether render shows the locked stake or the bet selector. Closing in
 * the middle of a hand sends CLOSE before the screen shuts.
 */
package net.cynerel.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.cynerel.CynerelSounds;
import net.cynerel.casino.BlackjackMath;
import net.jalnerel.CoreSounds;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.network.CasinoActionPayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Blackjack against the dealer. The server sends the player's cards, a -1
 * marker, then the dealer's cards; 52 stands for a face-down card.
 */
public class BlackjackScreen extends CasinoScreen {
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final String[] SUITS = {"♠", "♥", "♦", "♣"};

    private static final int CARD_W = 24;
    private static final int CARD_H = 34;

    /**
     * Card codes exactly as received, so a list can contain HIDDEN.
     */
    private final List<Integer> player = new ArrayList<>();
    private final List<Integer> dealer = new ArrayList<>();
    /**
     * True while the last result was unfinished, and false before the first deal.
     */
    private boolean inHand;
    /**
     * Stake from the last result, shown during a hand in place of the bet selector.
     */
    private long handBet;

    private List<Button> betButtons = List.of();
    private Button deal;
    private Button hit;
    private Button stand;
    private Button doubleDown;

    public BlackjackScreen(CasinoOpenPayload data) {
        super("jalnerel.casino.blackjack", data);
    }

    @Override
    protected void init() {
        int center = width / 2;
        // The bet buttons sit just below the table, and the action row sits 24 pixels below them.
        int y = height / 2 + 34;
        betButtons = addBetButtons(y);
        y += 24;
        deal = addRenderableWidget(Button.builder(Component.translatable("jalnerel.casino.deal").withStyle(ChatFormatting.GOLD),
                        b -> send(CasinoActionPayload.DEAL, bet, List.of()))
                .bounds(center - 150, y, 72, 20).build());
        hit = addRenderableWidget(Button.builder(Component.translatable("jalnerel.casino.hit"),
                        b -> send(CasinoActionPayload.HIT, 0, List.of()))
                .bounds(center - 74, y, 72, 20).build());
        stand = addRenderableWidget(Button.builder(Component.translatable("jalnerel.casino.stand"),
                        b -> send(CasinoActionPayload.STAND, 0, List.of()))
                .bounds(center + 2, y, 72, 20).build());
        doubleDown = addRenderableWidget(Button.builder(Component.translatable("jalnerel.casino.double"),
                        b -> send(CasinoActionPayload.DOUBLE, 0, List.of()))
                .bounds(center + 78, y, 72, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(center - 50, height - 28, 100, 20).build());
        // Brings the newly built buttons in line with the current hand, since Minecraft runs init
        // again on resize, even mid-hand.
        updateButtons();
    }

    private void updateButtons() {
        // Nothing to update until init has created the buttons.
        if (deal == null) {
            return;
        }
        deal.active = !inHand;
        hit.active = inHand;
        stand.active = inHand;
        // Double is only offered while the player holds exactly two cards.
        doubleDown.active = inHand && player.size() == 2;
        for (Button button : betButtons) {
            button.active = !inHand;
        }
    }

    public void onResult(CasinoResultPayload result) {
        update(result);
        // Card count before the rebuild, e.g. 4 before a hit and 5 after it, so the deal sound
        // plays only when the count changes.
        int before = player.size() + dealer.size();
        player.clear();
        dealer.clear();
        boolean dealerSide = false;
        for (int card : result.values()) {
            // The marker switches the following cards to the dealer and is not stored itself.
            if (card == CasinoResultPayload.SEPARATOR) {
                dealerSide = true;
                continue;
            }
            (dealerSide ? dealer : player).add(card);
        }
        inHand = !result.finished();
        handBet = result.bet();
        if (player.size() + dealer.size() != before) {
            sound(CynerelSounds.CARD_DEAL, 1.0F);
        }
        if (result.finished()) {
            // A valid outcome index becomes the lower-case Outcome name inside the translation
            // key, and any other index falls back to "lose".
            String outcome = result.outcome() >= 0
                    && result.outcome() < BlackjackMath.Outcome.values().length
                    ? BlackjackMath.Outcome.values()[result.outcome()].name().toLowerCase(Locale.ROOT)
                    : "lose";
            message = Component.translatable("jalnerel.casino.outcome." + outcome)
                    .append(" ").append(resultLine(result));
            // The win sound needs a payout above the stake, so getting exactly the bet back plays
            // nothing.
            if (result.payout() > result.bet()) {
                sound(CoreSounds.CASINO_WIN, 1.0F);
            }
        } else {
            message = Component.empty();
        }
        updateButtons();
    }

    @Override
    public void onClose() {
        // The server is only told about the close while a hand is unfinished.
        if (inHand) {
            send(CasinoActionPayload.CLOSE, 0, List.of());
        }
        super.onClose();
    }

    private void drawHand(GuiGraphics graphics, List<Integer> cards, int y, boolean showTotal) {
        int center = width / 2;
        // Centres the row: each card takes CARD_W + 4 = 28 pixels, so three cards start 42 pixels
        // left of centre.
        int x = center - cards.size() * (CARD_W + 4) / 2;
        for (int card : cards) {
            graphics.fill(x - 1, y - 1, x + CARD_W + 1, y + CARD_H + 1, 0xFF222222);
            if (card == CasinoResultPayload.HIDDEN) {
                graphics.fill(x, y, x + CARD_W, y + CARD_H, 0xFF2A4A9A);
                graphics.fill(x + 3, y + 3, x + CARD_W - 3, y + CARD_H - 3, 0xFF3A5AAA);
            } else {
                graphics.fill(x, y, x + CARD_W, y + CARD_H, 0xFFF8F8F8);
                int suit = BlackjackMath.suit(card);
                // Suits 1 and 2 are red and the others near-black, matching the order of SUITS.
                int color = suit % 4 == 1 || suit % 4 == 2 ? 0xFFC41A33 : 0xFF151515;
                graphics.drawString(font, RANKS[BlackjackMath.rank(card)], x + 3, y + 3, color, false);
                graphics.drawCenteredString(font, SUITS[suit % 4], x + CARD_W / 2, y + CARD_H / 2 - 2, color);
            }
            x += CARD_W + 4;
        }
        // A total appears only when every card is face up, so the dealer's total stays hidden
        // while a card is down.
        if (showTotal && !cards.isEmpty() && !cards.contains(CasinoResultPayload.HIDDEN)) {
            graphics.drawString(font, String.valueOf(BlackjackMath.total(cards)),
                    center + cards.size() * (CARD_W + 4) / 2 + 6, y + CARD_H / 2 - 4, 0xFFFFD700);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        int center = width / 2;
        int top = 26;
        // The green panel spans both hands, from the top margin to just above the bet area.
        graphics.fill(center - 160, top, center + 160, height / 2 + 28, 0xFF1E7A3C);
        graphics.drawCenteredString(font, Component.translatable("jalnerel.casino.dealer"),
                center, top + 4, 0xFFDDEEDD);
        drawHand(graphics, dealer, top + 16, true);
        graphics.drawCenteredString(font, Component.translatable("jalnerel.casino.you"),
                center, height / 2 - 34, 0xFFDDEEDD);
        drawHand(graphics, player, height / 2 - 22, true);
        // During a hand the fixed stake replaces the bet selector.
        if (inHand) {
            graphics.drawCenteredString(font,
                    Component.translatable("jalnerel.casino.bet", handBet).withStyle(ChatFormatting.GOLD),
                    center, height / 2 + 18, 0xFFFFFFFF);
        } else {
            renderBet(graphics, height / 2 + 12);
        }
    }
}
