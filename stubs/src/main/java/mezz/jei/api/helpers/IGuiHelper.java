// Stand-in for JEI: makes the drawables categories use.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
	IDrawable createDrawableItemStack(ItemStack stack);

	IDrawableStatic getRecipeArrow();
}
