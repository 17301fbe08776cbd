/*
 * Declares five food items, each built from food properties taken from FoodCalibrations, and
 * queues them on one deferred item register for the truediet namespace. The food constants are
 * assigned first, and the items are built from them afterwards; the register only creates the
 * items once it is attached to the mod event bus.
 */
package com.sellarix.truediet.registry;

import com.sellarix.truediet.food.FoodCalibrations;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * Registers items owned by the mod.
 */
public class ModItems {
    public static final net.neoforged.neoforge.registries.DeferredRegister.Items ITEMS =
            net.neoforged.neoforge.registries.DeferredRegister.createItems("truediet");

    /**
     * Static fields initialize top to bottom, so these constants must stay above the item fields,
     * whose Item.Properties read them when the class loads; moved below, they would still be null
     * there.
     */
    public static final FoodProperties GOLDEN_STEAK_FOOD = FoodCalibrations.GOLDEN_STEAK;
    public static final FoodProperties GOLDEN_SALMON_FOOD = FoodCalibrations.GOLDEN_SALMON;
    public static final FoodProperties GOLDEN_BAKED_POTATO_FOOD = FoodCalibrations.GOLDEN_BAKED_POTATO;
    public static final FoodProperties GOLDEN_MUTTON_FOOD = FoodCalibrations.GOLDEN_MUTTON;
    public static final FoodProperties GOLDEN_COD_FOOD = FoodCalibrations.GOLDEN_COD;

    /**
     * registerSimpleItem makes a plain Item from these properties, which are built now at class
     * load even though the item itself is created later.
     */
    public static final net.neoforged.neoforge.registries.DeferredItem<Item> GOLDEN_STEAK =
            ITEMS.registerSimpleItem("golden_steak", new Item.Properties().food(GOLDEN_STEAK_FOOD));

    public static final net.neoforged.neoforge.registries.DeferredItem<Item> GOLDEN_SALMON =
            ITEMS.registerSimpleItem("golden_salmon", new Item.Properties().food(GOLDEN_SALMON_FOOD));

    public static final net.neoforged.neoforge.registries.DeferredItem<Item> GOLDEN_BAKED_POTATO =
            ITEMS.registerSimpleItem("golden_baked_potato", new Item.Properties().food(GOLDEN_BAKED_POTATO_FOOD));

    public static final net.neoforged.neoforge.registries.DeferredItem<Item> GOLDEN_MUTTON =
            ITEMS.registerSimpleItem("golden_mutton", new Item.Properties().food(GOLDEN_MUTTON_FOOD));

    public static final net.neoforged.neoforge.registries.DeferredItem<Item> GOLDEN_COD =
            ITEMS.registerSimpleItem("golden_cod", new Item.Properties().food(GOLDEN_COD_FOOD));

}
