// Stand-in for JEI: a drawable that never changes.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
