/*
 * Client-only entry point that registers the dice model layer, both dice renderers and the slot
 * machine screen, then installs the handlers CoreNetworking uses for casino packets. The layer
 * definition and renderer listeners go on the mod event bus, and NeoForge fires them during client
 * setup. Each packet handler defers its work with Minecraft.execute, so it touches the screen only
 * on the client's main thread. An open payload always replaces the current screen. Result and
 * notice payloads reach the player only while a CasinoScreen is showing.
 */
package net.jalnerel.client;

import net.jalnerel.client.render.DiceSlimeModel;
import net.jalnerel.client.render.DiceSlimeRenderer;
import net.jalnerel.client.render.ThrownDiceRenderer;
import net.jalnerel.client.screen.CasinoScreen;
import net.jalnerel.client.screen.CasinoScreens;
import net.jalnerel.client.screen.SlotMachineScreen;
import net.jalnerel.entity.CoreEntities;
import net.jalnerel.network.CasinoNoticePayload;
import net.jalnerel.network.CasinoOpenPayload;
import net.jalnerel.network.CasinoResultPayload;
import net.jalnerel.network.CoreNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(value = "jalnerel", dist = Dist.CLIENT)
public final class JalneRelClient {
    public JalneRelClient(IEventBus modBus) {
        // Both renderers bake DiceSlimeModel.LAYER, so this one layer definition serves the slime
        // and the thrown die.
        modBus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class,
                event -> event.registerLayerDefinition(DiceSlimeModel.LAYER, DiceSlimeModel::createLayer));
        modBus.addListener(EntityRenderersEvent.RegisterRenderers.class, event -> {
            event.registerEntityRenderer(CoreEntities.DICE_SLIME, DiceSlimeRenderer::new);
            event.registerEntityRenderer(CoreEntities.THROWN_DICE, ThrownDiceRenderer::new);
        });

        // Screen id 0 is bound to the slot machine; CasinoScreens.create picks the screen by this id.
        CasinoScreens.register(CasinoOpenPayload.SLOTS, Component.translatable("jalnerel.casino.slots"), SlotMachineScreen::new);

        // A static field: whatever handler object is assigned last is the one kept, and this
        // constructor assigns it once.
        CoreNetworking.clientHandlers = new CoreNetworking.ClientHandlers() {
            @Override
            public void open(CasinoOpenPayload payload) {
                // execute queues the lambda on the client thread, where screen changes have to
                // happen.
                Minecraft.getInstance().execute(() -> Minecraft.getInstance()
                        .setScreen(CasinoScreen.create(payload)));
            }

            @Override
            public void result(CasinoResultPayload payload) {
                Minecraft.getInstance().execute(() -> {
                    Screen screen = Minecraft.getInstance().screen;
                    // A result that arrives after the player left the casino screen is dropped
                    // without effect.
                    if (screen instanceof CasinoScreen casino) {
                        casino.onResult(payload);
                    }
                });
            }

            @Override
            public void notice(CasinoNoticePayload payload) {
                Minecraft.getInstance().execute(() -> {
                    Screen screen = Minecraft.getInstance().screen;
                    // Notices follow the same rule as results: with no casino screen open, only
                    // the message text would be shown, so it is discarded.
                    if (screen instanceof CasinoScreen casino) {
                        casino.onNotice(payload.message());
                    }
                });
            }
        };
    }
}
