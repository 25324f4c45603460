// Stand-in for Minecraft: the registered model layers, baked anew for each renderer that asks.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
	// Filled by the client's RegisterLayerDefinitions event.
	public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new ConcurrentHashMap<>();

	public ModelPart bakeLayer(ModelLayerLocation layer) {
		Supplier<LayerDefinition> definition = LAYERS.get(layer);
		if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
		return definition.get().bakeRoot();
	}
}
