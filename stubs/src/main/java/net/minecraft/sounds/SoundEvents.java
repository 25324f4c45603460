// Stand-in for Minecraft: the vanilla sounds the mods play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these vanilla sounds are registered by this class, where the game's class registers every
 * vanilla sound.
 */
public final class SoundEvents {
	public static final SoundEvent BELL_BLOCK = register("block.bell.use");
	public static final SoundEvent BONE_BLOCK_HIT = register("block.bone_block.hit");
	public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
	public static final SoundEvent IRON_DOOR_OPEN = register("block.iron_door.open");
	public static final SoundEvent IRON_GOLEM_DEATH = register("entity.iron_golem.death");
	public static final SoundEvent IRON_GOLEM_HURT = register("entity.iron_golem.hurt");
	public static final SoundEvent IRON_GOLEM_REPAIR = register("entity.iron_golem.repair");
	public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
	public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
	public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
	public static final SoundEvent SLIME_DEATH = register("entity.slime.death");
	public static final SoundEvent SLIME_HURT = register("entity.slime.hurt");
	public static final SoundEvent SLIME_JUMP = register("entity.slime.jump");
	public static final SoundEvent SLIME_JUMP_SMALL = register("entity.slime.jump_small");
	public static final SoundEvent SNOWBALL_THROW = register("entity.snowball.throw");
	public static final SoundEvent VILLAGER_AMBIENT = register("entity.villager.ambient");
	public static final SoundEvent VILLAGER_DEATH = register("entity.villager.death");
	public static final SoundEvent VILLAGER_HURT = register("entity.villager.hurt");
	public static final SoundEvent VILLAGER_TRADE = register("entity.villager.trade");
	public static final SoundEvent VILLAGER_YES = register("entity.villager.yes");
	public static final SoundEvent VINDICATOR_AMBIENT = register("entity.vindicator.ambient");
	public static final SoundEvent VINDICATOR_HURT = register("entity.vindicator.hurt");
	public static final SoundEvent VINDICATOR_DEATH = register("entity.vindicator.death");
	public static final SoundEvent BOOK_PAGE_TURN = register("item.book.page_turn");
	public static final SoundEvent BRUSH_GENERIC = register("item.brush.brushing.generic");
	public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = register("ui.toast.challenge_complete");
	public static final Holder.Reference<SoundEvent> RAID_HORN = registerForHolder("event.raid.horn");

	private SoundEvents() {
	}

	private static SoundEvent register(String name) {
		return registerForHolder(name).value();
	}

	private static Holder.Reference<SoundEvent> registerForHolder(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}
