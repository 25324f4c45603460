// Stand-in for Minecraft: the server's player; what its client would show is printed on stdout.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	// Set by whoever connects the player (PlayerList), as in the game.
	public ServerGamePacketListenerImpl connection;
	private GameType gameMode = GameType.SURVIVAL;

	// Starts standing on the surface above 0, 0 of its level.
	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID id) {
		// The game starts a player at its level's shared spawn point rather than above 0, 0.
		super(level, spawnPos(level), 0.0F, name, id);
		this.server = server;
	}

	private static BlockPos spawnPos(ServerLevel level) {
		return new BlockPos(0, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	public PlayerAdvancements getAdvancements() {
		return server.getPlayerList().getPlayerAdvancements(this);
	}

	public void sendSystemMessage(Component message) {
		sendSystemMessage(message, false);
	}

	public void sendSystemMessage(Component message, boolean overlay) {
		System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}

	public boolean setGameMode(GameType mode) {
		if (mode == gameMode) return false;
		gameMode = mode;
		getAbilities().instabuild = mode == GameType.CREATIVE;
		getAbilities().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
		getAbilities().mayfly = getAbilities().invulnerable;
		getAbilities().mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
		return true;
	}

	@Override
	public boolean isCreative() {
		return gameMode == GameType.CREATIVE;
	}

	@Override
	public boolean isSpectator() {
		return gameMode == GameType.SPECTATOR;
	}

	@Override
	public void teleportTo(double x, double y, double z) {
		moveTo(x, y, z);
		setDeltaMovement(0, 0, 0);
	}

	// The death message goes to chat; the player comes back at once at its level's spawn, healed.
	@Override
	public void die(DamageSource source) {
		super.die(source);
		// The game leaves the player dead until its client asks to respawn and then makes a new
		// player object; here the same object is revived in place.
		if (!dead) return;
		server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
		dead = false;
		deathTime = 0;
		removeAllEffects();
		setHealth(getMaxHealth());
		getFoodData().setFoodLevel(20);
		BlockPos spawn = spawnPos(serverLevel());
		teleportTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
		fallDistance = 0;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("playerGameType", gameMode.getId());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		gameMode = GameType.byId(tag.getInt("playerGameType"));
	}
}
