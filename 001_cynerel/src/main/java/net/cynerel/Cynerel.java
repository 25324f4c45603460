/*
 * Entry point of the mod: the constructor subscribes to the mod event bus for registration, entity
 * attributes, common setup and (outside production) game tests, and to the NeoForge game bus for
 * server ticks, server stop, damage, block breaking and deaths. Registration is split by registry:
 * one RegisterEvent listener runs each static register method only when its own registry is open.
 * Runtime events are filtered to the logical server and forwarded to CynerelServer, CynerelEvents
 * and CynerelAdvancements. Work that needs finished registries (config, casino registration,
 * legacy aliases, viewer data) is deferred to common setup.
 */
package net.cynerel;

import java.util.List;

import net.cynerel.advancement.CynerelAdvancements;
import net.cynerel.block.CynerelBlocks;
import net.cynerel.casino.CynerelCasino;
import net.cynerel.casino.CynerelConfig;
import net.cynerel.compat.CynerelViewerData;
import net.cynerel.entity.CynerelEntities;
import net.cynerel.world.CynerelWorldgen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Cynerel.MOD_ID)
public final class Cynerel {
    public static final String MOD_ID = "cynerel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds a location in the mod namespace, so id("slot_machine") gives cynerel:slot_machine;
     * every registration in these files goes through it.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Wraps id(path) as a key in the loot-table registry.
     */
    public static ResourceKey<LootTable> lootTable(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, id(path));
    }

    /** Maps block, item and entity ids from the old "chaosmod" namespace to the current ones. */
    private static void legacyAliases() {
        // Each table block gets both a block alias and an item alias, so old block and item ids
        // both resolve under the new namespace.
        for (String name : List.of("slot_machine", "roulette_table", "blackjack_table")) {
            BuiltInRegistries.BLOCK.addAlias(legacy(name), id(name));
            BuiltInRegistries.ITEM.addAlias(legacy(name), id(name));
        }
        // Entities get both the entity alias and an alias for their "<name>_spawn_egg" item,
        // matching the names CynerelItems builds from the entity key.
        for (String name : List.of("betlliger", "chip_golem")) {
            BuiltInRegistries.ENTITY_TYPE.addAlias(legacy(name), id(name));
            BuiltInRegistries.ITEM.addAlias(legacy(name + "_spawn_egg"), id(name + "_spawn_egg"));
        }
    }

    /**
     * Same path as id(path), but under the old namespace; used only as the source side of an
     * alias.
     */
    private static ResourceLocation legacy(String path) {
        return ResourceLocation.fromNamespaceAndPath("chaosmod", path);
    }

    public Cynerel(IEventBus eventBus) {
        // RegisterEvent fires once per registry, and each check below matches one key, so each
        // register method runs only in its registry's pass. CynerelItems.register reads the
        // CynerelEntities fields to build spawn eggs, so it needs the ENTITY_TYPE pass to have run
        // before the ITEM pass.
        eventBus.addListener(RegisterEvent.class, event -> {
            ResourceKey<? extends Registry<?>> key = event.getRegistryKey();
            if (key.equals(Registries.SOUND_EVENT)) CynerelSounds.register();
            if (key.equals(Registries.BLOCK)) CynerelBlocks.register();
            if (key.equals(Registries.ENTITY_TYPE)) CynerelEntities.register();
            // Block items are registered in the item pass rather than the block pass, because
            // items can only be added while the item registry is open.
            if (key.equals(Registries.ITEM)) {
                CynerelBlocks.registerItems();
                CynerelItems.register();
            }
            if (key.equals(Registries.CREATIVE_MODE_TAB)) CynerelItems.registerTab();
            // Both structure registries go to the same method, so the key is passed on for
            // CynerelWorldgen to tell which one is open.
            if (key.equals(Registries.STRUCTURE_TYPE) || key.equals(Registries.STRUCTURE_PIECE)) {
                CynerelWorldgen.register(key);
            }
        });
        eventBus.addListener(CynerelEntities::attributes);
        // Game tests are registered only in development runs; in production no test class lookup
        // happens at all.
        if (!FMLLoader.isProduction()) {
            eventBus.addListener(RegisterGameTestsEvent.class, event -> {
                for (String name : List.of(
                        "BetlligerGameTests", "CasinoGameTests", "TableGameTests",
                        "RaceLotteryGameTests", "PeopleGameTests", "ItemGameTests",
                        "DecorGameTests", "MechanicsGameTests", "VillageV2GameTests")) {
                    try {
                        // test classes are looked up by name because they may be absent from the build
                        event.register(Class.forName(
                                "net.cynerel.test." + name,
                                true, Cynerel.class.getClassLoader()));
                    } catch (ClassNotFoundException ignored) {
                        LOGGER.warn("Gametest class {} is not on the classpath", name);
                    }
                }
            });
        }
        // enqueueWork runs setup later on the main thread instead of inside the parallel setup
        // dispatch, so the calls in setup run one after another.
        eventBus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(Cynerel::setup));
        // Post fires after each server tick; advancements are ticked before the other Cynerel
        // systems.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
            CynerelAdvancements.tick(event.getServer());
            CynerelServer.tick(event.getServer());
        });
        NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class,
                event -> CynerelServer.stopping(event.getServer()));
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class, event -> {
            // Only server-side entities are handled, so the village and ban logic never runs in a
            // client world.
            if (!event.getEntity().level().isClientSide()) {
                CynerelEvents.onDamage(event.getEntity(), event.getSource());
            }
        });
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            // Breaks by anything other than a ServerPlayer are ignored, including breaks with no
            // player.
            if (event.getPlayer() instanceof ServerPlayer player) {
                CynerelEvents.onBlockBreak(player, event.getPos(), event.getState());
            }
        });
        // LOWEST priority with receiveCanceled false means this runs after every other listener
        // and is skipped when any of them cancelled the death.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDeathEvent.class, event -> {
            if (!event.getEntity().level().isClientSide()) {
                CynerelAdvancements.onDeath(event.getEntity(), event.getSource());
            }
        });
    }

    /**
     * Runs once at common setup; the legacy aliases are added here, after the block, item and
     * entity registrations they point at.
     */
    private static void setup() {
        CynerelConfig.load();
        CynerelCasino.register();
        legacyAliases();
        CynerelViewerData.register();
    }
}
