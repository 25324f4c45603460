// Stand-in for JEI: something JEI can draw (an icon, a background); drawing is inert.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
	void draw(GuiGraphics graphics, int xOffset, int yOffset);
}
