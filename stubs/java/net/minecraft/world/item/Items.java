// Stand-in (see README).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;

/** The vanilla items the mod and the stand-in game use, with their plain vanilla food values. */
public class Items {
    public static final Item AIR = item("air");
    public static final Item WHEAT = item("wheat");
    public static final Item BOWL = item("bowl");
    public static final Item BONE = item("bone");
    /**
     * Plain items here; in Minecraft the four seeds are block items that plant crops.
     */
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds");
    public static final Item MELON_SEEDS = item("melon_seeds");
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds");
    public static final Item GLISTERING_MELON_SLICE = item("glistering_melon_slice");
    /**
     * Only durability is set; Minecraft's diamond sword also carries tool, attribute and
     * enchantability data.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item BREAD = food("bread", Foods.food(5, 0.6F));
    public static final Item APPLE = food("apple", Foods.food(4, 0.3F));
    /**
     * Carries no rarity here, unlike Minecraft, where golden apples are rare and the enchanted one
     * epic with a glint.
     */
    public static final Item GOLDEN_APPLE = food("golden_apple", Foods.food(4, 1.2F).alwaysEdible()
            .effect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F).effect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties().food(Foods.ENCHANTED_GOLDEN_APPLE));
    public static final Item GOLDEN_CARROT = food("golden_carrot", Foods.food(6, 1.2F));
    public static final Item CARROT = food("carrot", Foods.food(3, 0.6F));
    public static final Item POTATO = food("potato", Foods.food(1, 0.3F));
    public static final Item BAKED_POTATO = food("baked_potato", Foods.food(5, 0.6F));
    public static final Item POISONOUS_POTATO = food("poisonous_potato", Foods.food(2, 0.3F).effect(new MobEffectInstance(MobEffects.POISON, 100, 0), 0.6F));
    public static final Item BEETROOT = food("beetroot", Foods.food(1, 0.6F));
    public static final Item MELON_SLICE = food("melon_slice", Foods.food(2, 0.3F));
    public static final Item SWEET_BERRIES = food("sweet_berries", Foods.food(2, 0.1F));
    public static final Item GLOW_BERRIES = food("glow_berries", Foods.food(2, 0.1F));
    public static final Item DRIED_KELP = food("dried_kelp", Foods.food(1, 0.3F).fast());
    public static final Item COOKED_BEEF = food("cooked_beef", Foods.food(8, 0.8F));
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", Foods.food(8, 0.8F));
    public static final Item COOKED_CHICKEN = food("cooked_chicken", Foods.food(6, 0.6F));
    public static final Item COOKED_MUTTON = food("cooked_mutton", Foods.food(6, 0.8F));
    public static final Item COD = food("cod", Foods.food(2, 0.1F));
    public static final Item SALMON = food("salmon", Foods.food(2, 0.1F));
    public static final Item COOKED_COD = food("cooked_cod", Foods.food(5, 0.6F));
    public static final Item COOKED_SALMON = food("cooked_salmon", Foods.food(6, 0.8F));
    public static final Item RABBIT = food("rabbit", Foods.food(3, 0.3F));
    public static final Item COOKED_RABBIT = food("cooked_rabbit", Foods.food(5, 0.6F));
    public static final Item RABBIT_STEW = register("rabbit_stew", new Item.Properties().stacksTo(1).food(Foods.food(10, 0.6F).usingConvertsTo(BOWL).build()));
    public static final Item MUSHROOM_STEW = register("mushroom_stew", new Item.Properties().stacksTo(1).food(Foods.food(6, 0.6F).usingConvertsTo(BOWL).build()));

    private static Item item(String name) {
        return register(name, new Item.Properties());
    }

    private static Item food(String name, FoodProperties.Builder food) {
        return register(name, new Item.Properties().food(food.build()));
    }

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(properties));
    }
}
