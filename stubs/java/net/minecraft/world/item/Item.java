// Stand-in (see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        components = new HashMap<>(properties.components);
    }

    /** The default components every stack of this item starts from (changed by ModifyDefaultComponentsEvent). */
    public Map<DataComponentType<?>, Object> components() { return components; }
    public Item asItem() { return this; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public Properties food(FoodProperties food) { components.put(DataComponents.FOOD, food); return this; }

        public Properties stacksTo(int size) { components.put(DataComponents.MAX_STACK_SIZE, size); return this; }

        /**
         * Sets no DAMAGE component, unlike Minecraft, whose durability also starts damage at 0;
         * ItemStack reads a missing one as 0.
         */
        public Properties durability(int max) {
            components.put(DataComponents.MAX_DAMAGE, max);
            return stacksTo(1);
        }
    }
}
