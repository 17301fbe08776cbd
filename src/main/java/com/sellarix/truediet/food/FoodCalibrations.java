/*
 * Replaces the default food stats of many vanilla items with a tiered set of values. The
 * FoodProperties constants are built once when the class loads. applyCalibrations then writes some
 * of them into the matching items' default FOOD component and removes that component from three
 * items. The builder turns each nutrition and modifier pair into saturation as nutrition ×
 * modifier × 2. The tiers therefore pair lower nutrition with higher modifiers, so cheap foods
 * still give sizable saturation. The static block fills ENCHANTED_GOLDEN_APPLE during class
 * initialization, before applyCalibrations can read it.
 */
package com.sellarix.truediet.food;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

public class FoodCalibrations {

    // Golden Items
    public static final FoodProperties GOLDEN_STEAK = new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 1), 1.0F).alwaysEdible().build();
    /**
     * Top golden tier: 10 × 0.8 × 2 = 16 saturation. Absorption at amplifier 1 is level II for
     * 2400 ticks, or two minutes, and probability 1.0 applies it on every bite. alwaysEdible lets
     * these be eaten on a full hunger bar.
     */
    public static final FoodProperties GOLDEN_SALMON = new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 1), 1.0F).alwaysEdible().build();
    public static final FoodProperties GOLDEN_BAKED_POTATO = new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 1), 1.0F).alwaysEdible().build();
    /**
     * Regeneration II for 100 ticks, or five seconds, is added on top of the tier's Absorption II.
     */
    public static final FoodProperties GOLDEN_APPLE = new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 1), 1.0F).alwaysEdible().build();
    
    // Enchanted golden apple: custom nutrition, vanilla effects
    public static final FoodProperties ENCHANTED_GOLDEN_APPLE;
    static {
        // Only nutrition, saturation and alwaysEdible are set here. The loop copies each effect
        // and its probability from vanilla's enchanted golden apple, so its effects follow
        // vanilla's.
        FoodProperties.Builder builder = new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).alwaysEdible();
        for (FoodProperties.PossibleEffect effect : Foods.ENCHANTED_GOLDEN_APPLE.effects()) { builder.effect(effect.effect(), effect.probability()); }
        ENCHANTED_GOLDEN_APPLE = builder.build();
    }

    /**
     * Second golden tier: 8 × 0.875 × 2 = 14 saturation, with Absorption at amplifier 0, which is
     * level I, for the same two minutes.
     */
    public static final FoodProperties GOLDEN_MUTTON = new FoodProperties.Builder().nutrition(8).saturationModifier(0.875F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).alwaysEdible().build();
    public static final FoodProperties GOLDEN_COD = new FoodProperties.Builder().nutrition(8).saturationModifier(0.875F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).alwaysEdible().build();
    public static final FoodProperties GOLDEN_CARROT = new FoodProperties.Builder().nutrition(8).saturationModifier(0.875F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).alwaysEdible().build();
    public static final FoodProperties GLISTERING_MELON_SLICE = new FoodProperties.Builder().nutrition(8).saturationModifier(0.875F).effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 100, 0), 1.0F).effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).alwaysEdible().build();

    /**
     * The plain tiers carry no effects and no alwaysEdible, so they can't be eaten at full hunger.
     * This tier gives 5 × 1.2 × 2 = 12 saturation.
     */
    public static final FoodProperties COOKED_BEEF = new FoodProperties.Builder().nutrition(5).saturationModifier(1.2F).build();
    public static final FoodProperties COOKED_SALMON = new FoodProperties.Builder().nutrition(5).saturationModifier(1.2F).build();
    public static final FoodProperties BAKED_POTATO = new FoodProperties.Builder().nutrition(5).saturationModifier(1.2F).build();
    public static final FoodProperties APPLE = new FoodProperties.Builder().nutrition(5).saturationModifier(1.2F).build();

    /**
     * 1.6666666 approximates 5/3, so 3 × 5/3 × 2 gives about 10 saturation from only 3 nutrition.
     */
    public static final FoodProperties COOKED_MUTTON = new FoodProperties.Builder().nutrition(3).saturationModifier(1.6666666F).build();
    public static final FoodProperties COOKED_COD = new FoodProperties.Builder().nutrition(3).saturationModifier(1.6666666F).build();
    public static final FoodProperties CARROT = new FoodProperties.Builder().nutrition(3).saturationModifier(1.6666666F).build();
    public static final FoodProperties MELON_SLICE = new FoodProperties.Builder().nutrition(3).saturationModifier(1.6666666F).build();

    /**
     * 2 × 2.0 × 2 = 8 saturation, or 4 saturation per nutrition point, the highest ratio among the
     * cooked tiers.
     */
    public static final FoodProperties COOKED_PORKCHOP = new FoodProperties.Builder().nutrition(2).saturationModifier(2.0F).build();
    public static final FoodProperties COOKED_CHICKEN = new FoodProperties.Builder().nutrition(2).saturationModifier(2.0F).build();
    public static final FoodProperties POTATO = new FoodProperties.Builder().nutrition(2).saturationModifier(2.0F).build();

    // Berries & Vegetables
    public static final FoodProperties SWEET_BERRIES = new FoodProperties.Builder().nutrition(1).saturationModifier(2.0F).fast().build();
    /**
     * fast() shortens the eating time. 1 × 2.0 × 2 gives 4 saturation for a single nutrition
     * point.
     */
    public static final FoodProperties GLOW_BERRIES = new FoodProperties.Builder().nutrition(1).saturationModifier(2.0F).fast().build();
    public static final FoodProperties DRIED_KELP = new FoodProperties.Builder().nutrition(1).saturationModifier(2.0F).fast().build();
    public static final FoodProperties BEETROOT = new FoodProperties.Builder().nutrition(1).saturationModifier(2.0F).fast().build();

    /**
     * 4 × 1.25 × 2 = 10 saturation, the same as the mutton tier but with more nutrition.
     */
    public static final FoodProperties BREAD = new FoodProperties.Builder().nutrition(4).saturationModifier(1.25F).build();

    /**
     * A modifier of 0 gives 0 saturation whatever the nutrition. alwaysEdible still lets these
     * stews be eaten when the hunger bar is full.
     */
    public static final FoodProperties RABBIT_STEW = new FoodProperties.Builder().nutrition(10).saturationModifier(0.0f).alwaysEdible().build();
    public static final FoodProperties MUSHROOM_STEW = new FoodProperties.Builder().nutrition(6).saturationModifier(0.0f).alwaysEdible().build();

    /**
     * Each call replaces that item's default FOOD component, and unlisted items keep vanilla
     * values. set installs the shared constants above (the stews included), and remove leaves the
     * item with no food component at all.
     */
    public static void applyCalibrations(ModifyDefaultComponentsEvent event) {
        // Apply active calibrations
        event.modify(Items.GOLDEN_APPLE, builder -> builder.set(DataComponents.FOOD, GOLDEN_APPLE));
        event.modify(Items.ENCHANTED_GOLDEN_APPLE, builder -> builder.set(DataComponents.FOOD, ENCHANTED_GOLDEN_APPLE));
        
        event.modify(Items.GOLDEN_CARROT, builder -> builder.set(DataComponents.FOOD, GOLDEN_CARROT));
        event.modify(Items.GLISTERING_MELON_SLICE, builder -> builder.set(DataComponents.FOOD, GLISTERING_MELON_SLICE));
        
        event.modify(Items.COOKED_BEEF, builder -> builder.set(DataComponents.FOOD, COOKED_BEEF));
        event.modify(Items.COOKED_SALMON, builder -> builder.set(DataComponents.FOOD, COOKED_SALMON));
        event.modify(Items.BAKED_POTATO, builder -> builder.set(DataComponents.FOOD, BAKED_POTATO));
        event.modify(Items.APPLE, builder -> builder.set(DataComponents.FOOD, APPLE));

        event.modify(Items.COOKED_MUTTON, builder -> builder.set(DataComponents.FOOD, COOKED_MUTTON));
        event.modify(Items.COOKED_COD, builder -> builder.set(DataComponents.FOOD, COOKED_COD));
        event.modify(Items.CARROT, builder -> builder.set(DataComponents.FOOD, CARROT));
        event.modify(Items.MELON_SLICE, builder -> builder.set(DataComponents.FOOD, MELON_SLICE));

        event.modify(Items.COOKED_PORKCHOP, builder -> builder.set(DataComponents.FOOD, COOKED_PORKCHOP));
        event.modify(Items.COOKED_CHICKEN, builder -> builder.set(DataComponents.FOOD, COOKED_CHICKEN));
        event.modify(Items.POTATO, builder -> builder.set(DataComponents.FOOD, POTATO));

        event.modify(Items.SWEET_BERRIES, builder -> builder.set(DataComponents.FOOD, SWEET_BERRIES));
        event.modify(Items.GLOW_BERRIES, builder -> builder.set(DataComponents.FOOD, GLOW_BERRIES));
        event.modify(Items.DRIED_KELP, builder -> builder.set(DataComponents.FOOD, DRIED_KELP));
        event.modify(Items.BEETROOT, builder -> builder.set(DataComponents.FOOD, BEETROOT));

        event.modify(Items.BREAD, builder -> builder.set(DataComponents.FOOD, BREAD));

        // The ritual stews restore hunger only; they can be eaten next to a kindled hearth.
        event.modify(Items.RABBIT_STEW, builder -> builder.set(DataComponents.FOOD, RABBIT_STEW));
        event.modify(Items.MUSHROOM_STEW, builder -> builder.set(DataComponents.FOOD, MUSHROOM_STEW));

        // Make these items inedible
        event.modify(Items.RABBIT, builder -> builder.remove(DataComponents.FOOD));
        event.modify(Items.COOKED_RABBIT, builder -> builder.remove(DataComponents.FOOD));
        // The poisonous potato's chance of Poison is stored inside its food component, so removing
        // the component drops that effect as well.
        event.modify(Items.POISONOUS_POTATO, builder -> builder.remove(DataComponents.FOOD));
    }
}
