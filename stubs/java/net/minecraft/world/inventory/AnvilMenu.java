// Stand-in (see README).
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class AnvilMenu extends ItemCombinerMenu {
    private int cost;
    public int repairItemCountCost;

    public AnvilMenu(Player player) {
        super(player);
    }

    public int getCost() { return cost; }

    /**
     * AnvilUpdateEvent comes first: cancelled, nothing; an output set, that output. Otherwise two stacks of one
     * damageable item combine: the right one's durability plus 12% goes to the left, at the prior work of both
     * plus 2, and from 40 levels on the result is refused unless the player builds instantly.
     */
    @Override
    public void createResult() {
        ItemStack left = getSlot(0).getItem(), right = getSlot(1).getItem();
        getSlot(2).set(ItemStack.EMPTY);
        cost = 0;
        repairItemCountCost = 0;
        AnvilUpdateEvent event = new AnvilUpdateEvent(0, player);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return;
        if (!event.getOutput().isEmpty()) {
            getSlot(2).set(event.getOutput());
            cost = (int) event.getCost();
            repairItemCountCost = event.getMaterialCost();
            return;
        }
        if (left.isEmpty() || right.isEmpty() || !left.isDamageableItem() || !right.is(left.getItem())) return;
        ItemStack result = left.copy();
        int remaining = right.getMaxDamage() - right.getDamageValue() + right.getMaxDamage() * 12 / 100;
        result.setDamageValue(left.getDamageValue() - remaining);
        int leftWork = left.has(DataComponents.REPAIR_COST) ? left.get(DataComponents.REPAIR_COST) : 0;
        int rightWork = right.has(DataComponents.REPAIR_COST) ? right.get(DataComponents.REPAIR_COST) : 0;
        result.set(DataComponents.REPAIR_COST, Math.max(leftWork, rightWork) * 2 + 1);
        cost = leftWork + rightWork + 2;
        getSlot(2).set(cost >= 40 && !player.getAbilities().instabuild ? ItemStack.EMPTY : result);
    }
}
