// Stand-in for Minecraft: a FriendlyByteBuf that also knows the registries, for codecs that refer to entries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	/**
	 * The registries are dropped in this stub; the game keeps them for registryAccess().
	 */
	public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
		super(source);
	}
}
