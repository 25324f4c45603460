/*
 * Static drawing helpers for the table games: die draws a bordered square with pips placed on a
 * 3x3 grid, and card draws a card face from BlackjackMath's suit and rank of a code from 0 to 51,
 * or a card back otherwise.
 */
package net.cynerel.client.screen;

import net.cynerel.casino.BlackjackMath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Shared drawing primitives for the card and dice table games. */
final class GameDraw {
    static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    static final String[] SUITS = {"♠", "♥", "♦", "♣"};
    static final int CARD_W = 24;
    static final int CARD_H = 34;

    /** Pip positions in a 3x3 grid for each die face 1-6. */
    private static final int[][] PIPS = {
            {},
            {4},
            {0, 8},
            {0, 4, 8},
            {0, 2, 6, 8},
            {0, 2, 4, 6, 8},
            {0, 2, 3, 5, 6, 8}
    };

    private GameDraw() {
    }

    static void die(GuiGraphics graphics, int x, int y, int size, int face) {
        graphics.fill(x - 1, y - 1, x + size + 1, y + size + 1, 0xFF4A5A46);
        graphics.fill(x, y, x + size, y + size, 0xFFE9F7E4);
        // The face is split into thirds, and a pip is a seventh of the size but at least 2, e.g.
        // size 36 gives cells of 12 and pips of 5.
        int cell = size / 3;
        int pip = Math.max(2, size / 7);
        // Faces are clamped to 1-6, so the empty first row of PIPS is never used, e.g. face 9
        // draws six pips.
        for (int index : PIPS[Math.clamp(face, 1, 6)]) {
            // Column is index % 3 and row is index / 3, e.g. at size 36, index 8 centres at x +
            // 30, y + 30.
            int cx = x + (index % 3) * cell + cell / 2;
            int cy = y + (index / 3) * cell + cell / 2;
            graphics.fill(cx - pip / 2, cy - pip / 2, cx - pip / 2 + pip, cy - pip / 2 + pip, 0xFF1A1A1A);
        }
    }

    static void card(GuiGraphics graphics, Font font, int x, int y, int card) {
        graphics.fill(x - 1, y - 1, x + CARD_W + 1, y + CARD_H + 1, 0xFF222222);
        // Any code outside 0-51, HIDDEN included, draws the blue back.
        if (card < 0 || card > 51) {
            graphics.fill(x, y, x + CARD_W, y + CARD_H, 0xFF2A4A9A);
            graphics.fill(x + 3, y + 3, x + CARD_W - 3, y + CARD_H - 3, 0xFF3A5AAA);
            return;
        }
        graphics.fill(x, y, x + CARD_W, y + CARD_H, 0xFFF8F8F8);
        int suit = BlackjackMath.suit(card);
        // Suits 1 and 2 are red, the rest near-black.
        int color = (suit % 4 == 1 || suit % 4 == 2) ? 0xFFC41A33 : 0xFF151515;
        graphics.drawString(font, RANKS[BlackjackMath.rank(card)], x + 3, y + 3, color, false);
        graphics.drawCenteredString(font, SUITS[suit % 4], x + CARD_W / 2, y + CARD_H / 2 - 2, color);
    }
}
