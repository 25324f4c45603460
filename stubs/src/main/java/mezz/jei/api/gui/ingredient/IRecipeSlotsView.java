// Stand-in for JEI: the slots of a recipe as laid out, handed to a category when it draws.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
