// Stand-in (see README).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AnvilMenu;

/** The anvil's label: the cost, or "Too Expensive!" from 40 levels on for players who do not build instantly. */
public class AnvilScreen {
    private final AnvilMenu menu;

    public AnvilScreen(AnvilMenu menu) {
        this.menu = menu;
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        int cost = menu.getCost();
        if (cost <= 0) return;
        String label = cost >= 40 && !Minecraft.getInstance().player.getAbilities().instabuild ? "Too Expensive!" : "Enchantment Cost: " + cost;
        graphics.drawString(Minecraft.getInstance().font, label, 8, 69, 0xFF6060, true);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderLabels(graphics, mouseX, mouseY);
    }
}
