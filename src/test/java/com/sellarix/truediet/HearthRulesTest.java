/*
 * Calls HearthEvents helpers directly: isInsideDome with a hearth and a point,
 * findNearbyKindledHearth with a centre and a radius, and repairStack with one stack. This checks
 * the shape, the hearth choice and the repair amount without running a ritual.
 */
package com.sellarix.truediet;

import static com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH;
import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.event.HearthEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;

import org.junit.jupiter.api.Test;

/** The rules the hearth jobs rest on: the dome's shape, the nearest hearth, the repair amount. */
class HearthRulesTest extends GameTestBase {
    @Test
    void theDomeIsAHemisphereOverACylinderReachingSixteenBlocksDown() {
        BlockPos hearth = new BlockPos(0, 64, 0);
        // Around a hearth at y 64, the cases put the top between y 110 and 128.6, the side wall
        // between 60.5 and 64.6 blocks out, and the floor between y 47.9 and 50, about 16 blocks
        // below the hearth.
        assertTrue(HearthEvents.isInsideDome(hearth, 30.5, 110, 0.5));
        assertTrue(HearthEvents.isInsideDome(hearth, 60.5, 50, 0.5));
        assertFalse(HearthEvents.isInsideDome(hearth, 0.5, 47.9, 0.5));
        assertFalse(HearthEvents.isInsideDome(hearth, 0.5, 128.6, 0.5));
        assertFalse(HearthEvents.isInsideDome(hearth, 64.6, 64, 0.5));
    }

    @Test
    void theNearestLitHearthWinsAndAnUnlitOneIsCleared() {
        BlockPos near = new BlockPos(1, 64, 2);
        kindle();
        kindle(near);
        // The hearth at (1, 64, 2) is nearer the player than HEARTH, so it wins. Once unlit it is
        // skipped, and the search itself clears its IS_HEARTH. A radius of 2 reaches neither
        // hearth.
        assertEquals(near, HearthEvents.findNearbyKindledHearth(level, player.blockPosition(), 8));
        level.setBlock(near, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), 3);
        assertEquals(HEARTH, HearthEvents.findNearbyKindledHearth(level, player.blockPosition(), 8));
        assertFalse(level.getBlockEntity(near).getData(IS_HEARTH));
        assertNull(HearthEvents.findNearbyKindledHearth(level, player.blockPosition(), 2));
    }

    @Test
    void repairTakesTenPercentOfMaxDurabilityRoundedUp() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // An undamaged stack returns false. 10 percent of 1561 rounded up is 157, and at 100
        // damage the repair stops at 0.
        assertFalse(HearthEvents.repairStack(sword));
        sword.setDamageValue(1000);
        assertTrue(HearthEvents.repairStack(sword));
        assertEquals(1000 - 157, sword.getDamageValue());
        sword.setDamageValue(100);
        HearthEvents.repairStack(sword);
        assertEquals(0, sword.getDamageValue());
    }
}
