// Stand-in (see README).
package net.minecraft.client.gui;

/** Text is recorded as strings by GuiGraphics; glyphs are not rendered. */
public class Font {
}
