// Stand-in for JEI: one slot of a recipe being laid out.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack stack);

	IRecipeSlotBuilder setStandardSlotBackground();

	IRecipeSlotBuilder setOutputSlotBackground();
}
