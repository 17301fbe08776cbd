// Stand-in (see README).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private boolean creative;
    /** The lines shown above the hotbar, oldest first. */
    public final List<Component> actionBar = new ArrayList<>();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return creative; }

    /** As the game mode does: creative players build instantly and cannot be hurt. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.instabuild = abilities.invulnerable = creative;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Messages meant for chat are dropped here, while Minecraft shows them in the chat.
        if (actionBar) this.actionBar.add(message);
    }

    public boolean canEat(boolean alwaysEdible) {
        return abilities.invulnerable || alwaysEdible || foodData.needsFood();
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    public ItemEntity drop(ItemStack stack, boolean randomly) {
        // The randomly flag is ignored, and the item gets no pickup delay or throw motion here,
        // unlike Minecraft.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }
}
