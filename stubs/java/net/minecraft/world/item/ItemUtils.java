// Stand-in (see README).
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Uses up one of the empty stack; the filled one replaces it when none is left, else goes to the inventory. */
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        empty.shrink(1);
        if (empty.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return empty;
    }
}
