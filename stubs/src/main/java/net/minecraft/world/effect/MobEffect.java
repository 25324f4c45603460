// Stand-in for Minecraft: a status effect.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
	private final List<Modifier> modifiers = new ArrayList<>();

	protected MobEffect() {
	}

	public boolean isInstantenous() {
		return false;
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
		return "effect." + id.getNamespace() + "." + id.getPath();
	}

	public Component getDisplayName() {
		return Component.translatable(getDescriptionId());
	}

	// Returns false when the effect should end early.
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		return true;
	}

	public void onEffectStarted(LivingEntity entity, int amplifier) {
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		// Every call is kept, even for an attribute already listed; the game keeps one modifier
		// per attribute, so a later call replaces the earlier one.
		modifiers.add(new Modifier(attribute, id, amount, operation));
		return this;
	}

	// Each level above the first adds the base amount again.
	public void addAttributeModifiers(AttributeMap map, int amplifier) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = map.getInstance(m.attribute);
			if (instance == null) continue;
			instance.removeModifier(m.id);
			instance.addTransientModifier(new AttributeModifier(m.id, m.amount * (amplifier + 1), m.operation));
		}
	}

	public void removeAttributeModifiers(AttributeMap map) {
		for (Modifier m : modifiers) {
			AttributeInstance instance = map.getInstance(m.attribute);
			if (instance != null) instance.removeModifier(m.id);
		}
	}

	private record Modifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
	}
}
