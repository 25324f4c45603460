/*
 * Client-side setup for the mod: links each casino game id to a screen constructor and a
 * translated title, then registers listeners on the mod event bus for entity models and renderers.
 * The model layers registered in the first listener are the ones the renderer factories bake from
 * their context, so both listeners must stay on the same mod bus. Several entities share the same
 * humanoid model and differ only in the renderer's scale arguments and the texture names passed to
 * it.
 */
package net.cynerel.client;

import net.cynerel.casino.CynerelGames;
import net.cynerel.client.render.BetlligerModel;
import net.cynerel.client.render.CynerelRenderer;
import net.cynerel.client.render.ChipGolemModel;
import net.cynerel.client.render.RaceSlimeRenderer;
import net.cynerel.client.screen.BlackjackScreen;
import net.cynerel.client.screen.CrapsScreen;
import net.cynerel.client.screen.LotteryScreen;
import net.cynerel.client.screen.PlinkoScreen;
import net.cynerel.client.screen.PokerScreen;
import net.cynerel.client.screen.RaceScreen;
import net.cynerel.client.screen.RouletteScreen;
import net.cynerel.client.screen.ScratchScreen;
import net.cynerel.client.screen.WheelScreen;
import net.cynerel.entity.CynerelEntities;
import net.jalnerel.client.screen.CasinoScreens;
import net.jalnerel.network.CasinoOpenPayload;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(value = "cynerel", dist = Dist.CLIENT)
public final class CynerelClient {
    public CynerelClient(IEventBus modBus) {
        // Roulette and blackjack use payload ids from the core library while the others use this
        // mod's game ids, but each id maps to exactly one screen.
        CasinoScreens.register(CasinoOpenPayload.ROULETTE,
                Component.translatable("jalnerel.casino.roulette"), RouletteScreen::new);
        CasinoScreens.register(CasinoOpenPayload.BLACKJACK,
                Component.translatable("jalnerel.casino.blackjack"), BlackjackScreen::new);
        CasinoScreens.register(CynerelGames.CRAPS,
                Component.translatable("cynerel.casino.craps"), CrapsScreen::new);
        CasinoScreens.register(CynerelGames.WHEEL,
                Component.translatable("cynerel.casino.wheel"), WheelScreen::new);
        CasinoScreens.register(CynerelGames.POKER,
                Component.translatable("cynerel.casino.poker"), PokerScreen::new);
        CasinoScreens.register(CynerelGames.PLINKO,
                Component.translatable("cynerel.casino.plinko"), PlinkoScreen::new);
        CasinoScreens.register(CynerelGames.SCRATCH,
                Component.translatable("cynerel.casino.scratch"), ScratchScreen::new);
        CasinoScreens.register(CynerelGames.RACE,
                Component.translatable("cynerel.casino.race"), RaceScreen::new);
        CasinoScreens.register(CynerelGames.LOTTERY,
                Component.translatable("cynerel.casino.lottery"), LotteryScreen::new);

        // Both entity model layers are defined here so that bakeLayer finds them when the renderer
        // factories run.
        modBus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class, event -> {
            event.registerLayerDefinition(BetlligerModel.LAYER, BetlligerModel::createLayer);
            event.registerLayerDefinition(ChipGolemModel.LAYER,
                    ChipGolemModel::createLayer);
        });
        // Registering a method reference keeps the renderer wiring separate from the constructor.
        modBus.addListener(EntityRenderersEvent.RegisterRenderers.class, CynerelClient::renderers);
    }

    /**
     * Each factory builds a new model per renderer context instead of sharing one model instance
     * between entity types.
     */
    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Texture variants shared by the betlliger and the dealliger.
        String[] roles = {"betlliger_dealer", "betlliger_banker", "betlliger_merchant", "dealliger"};
        // Betlliger and dealliger receive the same model, sizes and role list, so any change to
        // their textures should be made to the shared array.
        event.registerEntityRenderer(CynerelEntities.BETLLIGER, context -> new CynerelRenderer<>(
                context, new BetlligerModel(context.bakeLayer(BetlligerModel.LAYER)), 0.5f, 1.0f, roles));
        event.registerEntityRenderer(CynerelEntities.DEALLIGER, context -> new CynerelRenderer<>(
                context, new BetlligerModel(context.bakeLayer(BetlligerModel.LAYER)), 0.5f, 1.0f, roles));
        // The chip golem gets its own model layer and the largest values among these calls, with a
        // single texture name.
        event.registerEntityRenderer(CynerelEntities.CHIP_GOLEM, context -> new
                CynerelRenderer<>(context, new
                        ChipGolemModel(
                        context.bakeLayer(ChipGolemModel.LAYER)),
                0.7f, 1.35f, "chip_golem"));
        // Race slimes and thrown cards use their own renderer classes rather than the shared one.
        event.registerEntityRenderer(CynerelEntities.RACE_SLIME, RaceSlimeRenderer::new);
        event.registerEntityRenderer(CynerelEntities.THROWN_CARD,
                ThrownItemRenderer::new);
        // A one-element array is passed here, whereas the pickpocket call passes its texture name
        // directly through the same parameter.
        String[] debt = {"debt_collector"};
        event.registerEntityRenderer(CynerelEntities.DEBT_COLLECTOR, context -> new
                CynerelRenderer<>(context,
                new BetlligerModel(context.bakeLayer(BetlligerModel.LAYER)),
                0.5f, 1.05f, debt));
        // The pickpocket reuses the betlliger model with a smaller second value than the other
        // entities that share it.
        event.registerEntityRenderer(CynerelEntities.PICKPOCKET, context -> new
                CynerelRenderer<>(context,
                new BetlligerModel(context.bakeLayer(BetlligerModel.LAYER)),
                0.5f, 0.95f, "pickpocket"));
    }
}
