/*
 * Eats foods through the player's use path and checks hunger, saturation, effects and attributes
 * afterward. ticksToEat measures eating time as the change in game time across one eat call, since
 * eating advances the clock. The profession grace test is one sequence in which each meal replaces
 * or keeps the grace before it, so its steps depend on their order.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.registry.ModItems;
import com.sellarix.truediet.registry.ModMobEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

/** Jobs 2 to 5 and 7: golden foods, calibrations, quick snacks, profession graces, the bread tooltip. */
class FoodTest extends GameTestBase {
    /**
     * eat runs the use to completion, so the difference is the number of ticks the use took to
     * finish.
     */
    private long ticksToEat(ItemLike food) {
        long before = level.getGameTime();
        eat(food);
        return level.getGameTime() - before;
    }

    @Test
    void goldenFoodsAreListedAndFeedWithAbsorption() {
        // Display items are mapped to their item ids so the tab can be compared as an ordered list
        // of strings.
        List<String> tab = CreativeModeTabs.TABS.get(CreativeModeTabs.FOOD_AND_DRINKS).getDisplayItems().stream()
                .map(s -> s.getItem().toString()).toList();
        assertEquals(List.of("truediet:golden_steak", "truediet:golden_salmon", "truediet:golden_baked_potato",
                "truediet:golden_mutton", "truediet:golden_cod"), tab);
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.INGREDIENTS).getDisplayItems().isEmpty());

        // A food level of 5 plus the steak's 10 gives 15, which stays under the cap of 20, so the
        // gain is measured exactly.
        player.getFoodData().setFoodLevel(5);
        eat(ModItems.GOLDEN_STEAK);
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(1, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
    }

    @Test
    void vanillaFoodsUseTheCalibratedValuesAndRabbitCannotBeEaten() {
        // Starting at 10 leaves room below 20 for the beef's 5 points.
        player.getFoodData().setFoodLevel(10);
        eat(Items.COOKED_BEEF);
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(15.0F, player.getFoodData().getSaturationLevel());
        // None of these three may be eaten: the food level stays at 15 and the single held item is
        // not consumed.
        for (ItemLike food : List.of(Items.RABBIT, Items.COOKED_RABBIT, Items.POISONOUS_POTATO)) {
            eat(food);
            assertEquals(15, player.getFoodData().getFoodLevel());
            assertEquals(1, player.getMainHandItem().getCount());
        }
    }

    @Test
    void berriesBeetrootAndKelpTakeSixteenTicks() {
        // A food level of 0 keeps every snack edible, so each eat runs to completion. Bread's 32
        // ticks sets the quick snacks against the usual eating time.
        player.getFoodData().setFoodLevel(0);
        for (ItemLike snack : List.of(Items.SWEET_BERRIES, Items.GLOW_BERRIES, Items.BEETROOT, Items.DRIED_KELP)) {
            assertEquals(16, ticksToEat(snack));
        }
        assertEquals(32, ticksToEat(Items.BREAD));
    }

    @Test
    void professionGracesFollowTheSpecAndExcludeEachOther() {
        eat(Items.GOLDEN_CARROT);
        // Miner's grace lasts 6000 ticks, five minutes, and sets mining efficiency to 15.
        assertEquals(6000, player.getEffect(ModMobEffects.MINERS_GRACE).getDuration());
        assertEquals(15.0, player.getAttributeValue(Attributes.MINING_EFFICIENCY));

        eat(ModItems.GOLDEN_SALMON);
        // Golden salmon removes miner's grace, so the graces exclude each other, and the mining
        // bonus drops back to 0.
        assertFalse(player.hasEffect(ModMobEffects.MINERS_GRACE));
        assertEquals(0.0, player.getAttributeValue(Attributes.MINING_EFFICIENCY));
        assertEquals(1, player.getEffect(ModMobEffects.BUILDERS_GRACE).getAmplifier());
        assertEquals(9600, player.getEffect(ModMobEffects.BUILDERS_GRACE).getDuration());

        eat(ModItems.GOLDEN_COD);
        // Golden cod gives builder's grace at level I, which does not replace the running level
        // II.
        assertEquals(1, player.getEffect(ModMobEffects.BUILDERS_GRACE).getAmplifier(), "level II is kept over level I");
        // The base block reach of 4.5 plus 3.0 from level II.
        assertEquals(4.5 + 3.0, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));

        eat(ModItems.GOLDEN_MUTTON);
        // Mutton swaps builder's grace for blacksmith's grace at level I, and steak then raises it
        // to level II for 2400 ticks.
        assertFalse(player.hasEffect(ModMobEffects.BUILDERS_GRACE));
        assertEquals(4.5, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        assertEquals(0, player.getEffect(ModMobEffects.BLACKSMITHS_GRACE).getAmplifier());
        eat(ModItems.GOLDEN_STEAK);
        assertEquals(1, player.getEffect(ModMobEffects.BLACKSMITHS_GRACE).getAmplifier());
        assertEquals(2400, player.getEffect(ModMobEffects.BLACKSMITHS_GRACE).getDuration());

        eat(ModItems.GOLDEN_BAKED_POTATO);
        assertEquals(1, player.getEffect(ModMobEffects.MINERS_GRACE).getAmplifier());
        assertEquals(9600, player.getEffect(ModMobEffects.MINERS_GRACE).getDuration());
        eat(ModItems.GOLDEN_COD);
        // After golden cod, entity reach is 1.5 above the base of 3.0.
        assertEquals(1.5, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE) - 3.0);
    }

    @Test
    void breadGainsOneDarkGreyItalicTooltipLine() {
        // Bread gains one line after its name, while the apple keeps only its name, so the line is
        // bread-only.
        List<Component> bread = game.tooltip(new ItemStack(Items.BREAD));
        assertEquals(2, bread.size());
        assertEquals("Plain, honest food.", bread.get(1).getString());
        assertEquals(ChatFormatting.DARK_GRAY.getColor(), bread.get(1).getStyle().getColor().getValue());
        assertTrue(bread.get(1).getStyle().isItalic());
        assertEquals(1, game.tooltip(new ItemStack(Items.APPLE)).size());
    }
}
