// Stand-in for Minecraft: the text renderer screens draw with; text is recorded by GuiGraphics, never measured or drawn.
package net.minecraft.client.gui;

public class Font {
}
