// Stand-in for JEI: what a category uses to lay out the slots of one recipe.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
	IRecipeSlotBuilder addInputSlot(int x, int y);

	IRecipeSlotBuilder addOutputSlot(int x, int y);
}
