// Stand-in (see README).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

/** A creative tab; its contents are filled by BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();
    public List<ItemStack> getDisplayItems() { return displayItems; }
}
