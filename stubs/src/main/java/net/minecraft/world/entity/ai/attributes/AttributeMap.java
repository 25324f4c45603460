// Stand-in for Minecraft: the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
	private final AttributeSupplier supplier;
	private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

	public AttributeMap(AttributeSupplier supplier) {
		this.supplier = supplier;
	}

	public AttributeInstance getInstance(Holder<Attribute> attribute) {
		return instances.computeIfAbsent(attribute, supplier::createInstance);
	}

	public double getValue(Holder<Attribute> attribute) {
		AttributeInstance instance = getInstance(attribute);
		if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
		return instance.getValue();
	}

	// Base values only; modifiers come back from equipment and effects.
	public ListTag save() {
		ListTag list = new ListTag();
		for (AttributeInstance instance : instances.values()) {
			CompoundTag tag = new CompoundTag();
			tag.putString("id", instance.getAttribute().getRegisteredName());
			tag.putDouble("base", instance.getBaseValue());
			list.add(tag);
		}
		return list;
	}

	public void load(ListTag list) {
		// An entry whose id fails to parse or is not registered is skipped silently here, where
		// Minecraft logs a warning.
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
			BuiltInRegistries.ATTRIBUTE.getHolder(id == null ? ResourceLocation.withDefaultNamespace("none") : id).ifPresent(holder -> {
				AttributeInstance instance = getInstance(holder);
				if (instance != null) instance.setBaseValue(tag.getDouble("base"));
			});
		}
	}
}
