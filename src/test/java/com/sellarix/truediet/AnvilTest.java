/*
 * Combines two diamond swords whose repair costs push the anvil past its 40-level cap, then checks
 * the outcome with Blacksmith's Grace at amplifier 1 and at amplifier 0.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.registry.ModMobEffects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Job 6: Blacksmith's Grace II lifts the anvil's "Too Expensive" cap. */
class AnvilTest extends GameTestBase {
    /**
     * grace is the effect amplifier, so 1 means level II. The left sword is damaged so the combine
     * repairs it, and both sides carry REPAIR_COST 20.
     */
    private Game.AnvilView combineWornSwords(int grace) {
        player.addEffect(new MobEffectInstance(ModMobEffects.BLACKSMITHS_GRACE, 2400, grace));
        ItemStack left = new ItemStack(Items.DIAMOND_SWORD), right = new ItemStack(Items.DIAMOND_SWORD);
        left.setDamageValue(1000);
        left.set(DataComponents.REPAIR_COST, 20);
        right.set(DataComponents.REPAIR_COST, 20);
        return game.anvil(player, left, right);
    }

    @Test
    void graceTwoGivesTheResultAtItsFullCost() {
        Game.AnvilView view = combineWornSwords(1);
        // The cost is the two repair costs, 20 plus 20, and 2 for merging durability, which is
        // past the cap of 40.
        assertEquals(42, view.cost());
        assertTrue(view.result().is(Items.DIAMOND_SWORD));
        assertEquals(0, view.result().getDamageValue());
        assertTrue(view.label().contains("Enchantment Cost: 42"), view.label());
        // The listener must set instabuild back after computing the result.
        assertFalse(player.getAbilities().instabuild);
    }

    @Test
    void graceOneKeepsTheCap() {
        Game.AnvilView view = combineWornSwords(0);
        assertTrue(view.result().isEmpty());
        assertTrue(view.label().contains("Too Expensive!"), view.label());
    }
}
