// Stand-in (see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();
    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(Holder<Item> holder) { return holder.isBound() && getItem() == holder.value(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) (patch.containsKey(type) ? patch.get(type) : getItem().components().get(type));
    }

    /**
     * Always stores the value in the stack's own patch, even one equal to the item's default;
     * Minecraft drops such an entry, so isSameItemSameComponents can differ here.
     */
    public <T> void set(DataComponentType<T> type, T value) { patch.put(type, value); }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public FoodProperties getFoodProperties(LivingEntity entity) { return get(DataComponents.FOOD); }

    public int getUseDuration(LivingEntity entity) {
        FoodProperties food = getFoodProperties(entity);
        return food == null ? 0 : food.eatDurationTicks();
    }

    public int getMaxStackSize() { return get(DataComponents.MAX_STACK_SIZE); }
    public int getMaxDamage() { return has(DataComponents.MAX_DAMAGE) ? get(DataComponents.MAX_DAMAGE) : 0; }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return has(DataComponents.DAMAGE) ? get(DataComponents.DAMAGE) : 0; }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    /**
     * Ignores any custom name and always builds an item. translation key from the registry id,
     * unlike Minecraft.
     */
    public Component getHoverName() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.patch.equals(b.patch);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
