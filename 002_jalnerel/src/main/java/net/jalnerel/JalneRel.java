/*
 * Mod entry point: the constructor adds registry, entity attribute, spawn placement and networking
 * listeners to the mod event bus. It then loads the casino config, registers the slots game and
 * supplies item info entries to ViewerData. On the game bus it closes casino games for players who
 * log out and for players still online when the server stops. id() builds the namespaced
 * identifier that the registration helpers use.
 */
package net.jalnerel;

import java.util.List;

import net.jalnerel.casino.Casino;
import net.jalnerel.casino.CasinoConfig;
import net.jalnerel.compat.ViewerData;
import net.jalnerel.entity.CoreEntities;
import net.jalnerel.entity.DiceSlimeEntity;
import net.jalnerel.entity.ThrownDiceEntity;
import net.jalnerel.item.CoreItems;
import net.jalnerel.network.CoreNetworking;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(JalneRel.MOD_ID)
public final class JalneRel {

	public static final String MOD_ID = "jalnerel";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}

	public JalneRel(IEventBus modBus) {
		// RegisterEvent fires once per registry, so each branch runs its holder's register() only
		// during the matching registry's event.
		modBus.addListener(RegisterEvent.class, event -> {
			if (event.getRegistryKey().equals(Registries.SOUND_EVENT)) {
				CoreSounds.register();
			}
			if (event.getRegistryKey().equals(Registries.ENTITY_TYPE)) {
				CoreEntities.register();
			}
			if (event.getRegistryKey().equals(Registries.ITEM)) {
				CoreItems.register();
			}
		});
		modBus.addListener(EntityAttributeCreationEvent.class, event -> {
			event.put(CoreEntities.DICE_SLIME, DiceSlimeEntity.createAttributes().build());
			event.put(CoreEntities.THROWN_DICE, ThrownDiceEntity.createAttributes().build());
		});
		// REPLACE overrides any spawn placement already registered for the dice slime: ground
		// placement, heights taken from the motion-blocking-no-leaves heightmap, and the standard
		// monster spawn rules.
		modBus.addListener(RegisterSpawnPlacementsEvent.class, event ->
			event.register(CoreEntities.DICE_SLIME, SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
				RegisterSpawnPlacementsEvent.Operation.REPLACE));
		modBus.addListener(CoreNetworking::register);

		// Loading at construction means CasinoConfig.get() already holds validated file values, or
		// defaults if loading failed, before the slots game is registered and any casino packet is
		// handled.
		CasinoConfig.load();
		Casino.registerSlots();

		// The list is built inside a supplier, so the CoreItems fields are read only when it is
		// invoked, not while the constructor runs, before the item registry event has filled them.
		ViewerData.registerInfo(() -> List.of(
			ViewerData.info(new ItemStack(CoreItems.CHIP_1), "jalnerel.info.chip_1"),
			ViewerData.info(new ItemStack(CoreItems.CHIP_10), "jalnerel.info.chip_1"),
			ViewerData.info(new ItemStack(CoreItems.CHIP_100), "jalnerel.info.chip_1"),
			ViewerData.info(new ItemStack(CoreItems.FREE_SPIN_TICKET), "jalnerel.info.free_spin_ticket"),
			ViewerData.info(new ItemStack(CoreItems.DICE), "jalnerel.info.dice"),
			ViewerData.info(new ItemStack(CoreItems.DICE_SLIME_SPAWN_EGG), "jalnerel.info.dice_slime_spawn_egg")));

		NeoForge.EVENT_BUS.addListener(
			PlayerEvent.PlayerLoggedOutEvent.class,
			event -> {
				// Only server-side players are passed on; Casino.onDisconnect runs every game's
				// onClose for them.
				if (event.getEntity() instanceof ServerPlayer player) {
					Casino.onDisconnect(player);
				}
			}
		);
		NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> Casino.onServerStopping(event.getServer()));
	}
}
