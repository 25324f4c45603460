// Stand-in for JEI: the ingredients the player is looking up (none while JEI lists every recipe).
package mezz.jei.api.recipe;

public interface IFocusGroup {
	boolean isEmpty();
}
