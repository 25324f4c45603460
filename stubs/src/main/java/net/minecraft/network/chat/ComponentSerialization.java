// Stand-in for Minecraft: the codecs that save and send text, in the game's JSON/NBT shape ({"translate":..., "with":[...]}).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
	private static final Codec<List<Component>> LIST = Codec.lazyInitialized(() -> ComponentSerialization.CODEC).listOf();
	private static final MapCodec<Component> MAP = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.STRING.optionalFieldOf("text").forGetter(c -> Optional.ofNullable(((MutableComponent) c).text)),
			Codec.STRING.optionalFieldOf("translate").forGetter(c -> Optional.ofNullable(((MutableComponent) c).key)),
			Codec.STRING.optionalFieldOf("fallback").forGetter(c -> Optional.ofNullable(((MutableComponent) c).fallback)),
			// Arguments that are not text are sent as their printed value.
			LIST.optionalFieldOf("with", List.of()).forGetter(c -> Arrays.stream(((MutableComponent) c).args)
					.map(a -> a instanceof Component t ? t : Component.literal(String.valueOf(a))).toList()),
			LIST.optionalFieldOf("extra", List.of()).forGetter(Component::getSiblings),
			Style.Serializer.MAP_CODEC.forGetter(Component::getStyle)
	).apply(i, (text, key, fallback, args, extra, style) -> {
		MutableComponent c = new MutableComponent(text.orElse(key.isPresent() ? null : ""), key.orElse(null),
				fallback.orElse(null), args.toArray());
		extra.forEach(c::append);
		return c.setStyle(style);
	}));
	private static final Codec<Component> MAP_CODEC = MAP.codec();
	// A bare string reads as a literal, as in the game's JSON.
	public static final Codec<Component> CODEC = new Codec<>() {
		// This stub always writes the map form, unlike the game, which writes a plain unstyled
		// literal with no appended parts as a bare string.
		public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
			return MAP_CODEC.encode(input, ops, prefix);
		}

		public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
			DataResult<String> text = ops.getStringValue(input);
			// A list, which the game reads as its first element with the rest appended, fails to
			// decode here.
			return text.isSuccess() ? text.map(s -> Pair.of(Component.literal(s), ops.empty())) : MAP_CODEC.decode(ops, input);
		}
	};
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = STREAM_CODEC;

	private ComponentSerialization() {
	}
}
