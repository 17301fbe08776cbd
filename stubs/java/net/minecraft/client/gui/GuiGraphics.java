// Stand-in (see README).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** Records what is drawn, one line per call, instead of rendering it. */
public class GuiGraphics {
    private final int width, height;
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {
        drawn.add("blit " + texture + " at " + x + "," + y + " size " + w + "x" + h);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text + "\" at " + x + "," + y + " color " + Integer.toHexString(color));
        // Counts six pixels per character here; the real call measures each glyph.
        return x + text.length() * 6;
    }
}
