// Stand-in (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/** Two input slots and a result slot. */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;

    protected ItemCombinerMenu(Player player) {
        this.player = player;
        for (int i = 0; i < 3; i++) slots.add(new Slot());
    }

    public int getResultSlot() { return 2; }
    public abstract void createResult();
}
