// Stand-in (see README).
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
    /** The layers in the order the HUD draws them. */
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, CHAT);
}
