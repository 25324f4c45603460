/*
 * Shows one button per registered game, in game-number order, under a title placed just above the
 * column. A click replaces this screen with the one CasinoScreen.create builds for the payload
 * copied with that game.
 */
package net.jalnerel.client.screen;

import java.util.List;

import net.jalnerel.network.CasinoOpenPayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Lets the player pick a game, then opens its screen. */
public class GameChoiceScreen extends Screen {

    private final CasinoOpenPayload data;

    public GameChoiceScreen(CasinoOpenPayload data) {
        super(Component.translatable("jalnerel.casino.choose"));
        this.data = data;
    }

    @Override
    protected void init() {
        List<CasinoScreens.Entry> games = CasinoScreens.games();
        for (int i = 0; i < games.size(); i++) {
            // Copied into a local so each button's lambda keeps its own game number.
            int game = games.get(i).game();
            // Buttons step 24 pixels down from height/2 - 12 × count, so with 3 games they sit at
            // height/2 - 36, - 12 and + 12.
            addRenderableWidget(Button.builder(games.get(i).name(),
                            b -> minecraft.setScreen(CasinoScreen.create(data.withGame(game))))
                    .bounds(width / 2 - 75, height / 2 - 12 * games.size() + i * 24, 150, 20).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(width / 2 - 50, height - 28, 100, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Uses the same 12 × count offset as init, placing the title 26 pixels above the first
        // button.
        graphics.drawCenteredString(font, title.copy().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                width / 2, height / 2 - 12 * CasinoScreens.games().size() - 26, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
