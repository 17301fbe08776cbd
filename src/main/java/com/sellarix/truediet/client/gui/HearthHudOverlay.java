/*
 * Draws the active Veil's icon and a minutes:seconds countdown beside the hotbar, reading the
 * player's ritual ticks attachment, and is called from ClientForgeEvents after the hotbar layer
 * renders. Nothing is drawn when the GUI is hidden, the player is absent or spectating, neither
 * Veil is active, or the counter is at zero.
 */
package com.sellarix.truediet.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HearthHudOverlay {

    private static final ResourceLocation PILGRIM_ICON = ResourceLocation.fromNamespaceAndPath("truediet", "textures/mob_effect/pilgrims_veil.png");
    private static final ResourceLocation SHEPHERD_ICON = ResourceLocation.fromNamespaceAndPath("truediet", "textures/mob_effect/shepherds_veil.png");

    public static void render(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui) {
            return;
        }

        LocalPlayer player = mc.player;
        if (player == null || player.isSpectator()) {
            return;
        }

        boolean hasPilgrim = player.hasEffect(com.sellarix.truediet.registry.ModMobEffects.PILGRIMS_VEIL);
        boolean hasShepherd = player.hasEffect(com.sellarix.truediet.registry.ModMobEffects.SHEPHERDS_VEIL);

        if (!hasPilgrim && !hasShepherd) {
            return;
        }

        int ticksRemaining = player.getData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS);
        if (ticksRemaining <= 0) {
            return;
        }

        // When both Veils are present, the Pilgrim icon is shown.
        ResourceLocation icon = hasPilgrim ? PILGRIM_ICON : SHEPHERD_ICON;

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();

        // The icon sits 98 pixels right of screen centre, just beyond the right end of the hotbar,
        // and 20 pixels above the bottom edge.
        int x = (screenWidth / 2) + 98;
        int y = screenHeight - 20;

        guiGraphics.blit(icon, x, y, 0, 0, 18, 18, 18, 18);

        // For example, 2450 ticks gives 122 seconds, shown as 2:02; integer division drops the
        // leftover 10 ticks.
        int totalSeconds = ticksRemaining / 20;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String timeStr = String.format("%d:%02d", minutes, seconds);

        guiGraphics.drawString(mc.font, timeStr, x + 21, y + 7, 0xFFFFFF, true);
    }
}
