/*
 * Checks that farmland marked rich in RichFarmlandSavedData is raised to full moisture on a random
 * tick. Unmarked farmland next to it dries and turns to dirt. The mark also has to survive a game
 * restart.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.data.RichFarmlandSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;

import org.junit.jupiter.api.Test;

/** Job 18: rich farmland stays moist through random ticks and restarts. */
class RichFarmlandTest extends GameTestBase {
    private final BlockPos rich = new BlockPos(0, 63, 5), plain = new BlockPos(1, 63, 5);

    /**
     * Moisture runs from 0 to 7. Flag 3 both updates neighbours and sends the change to clients.
     */
    private void farmland(BlockPos pos, int moisture) {
        level.setBlock(pos, Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, moisture), 3);
    }

    @Test
    void flaggedFarmlandNeverDriesAndKeepsItsFlagAcrossARestart() {
        farmland(rich, 2);
        farmland(plain, 1);
        RichFarmlandSavedData.get(level).setRich(rich, true);
        game.randomTick(rich);
        game.randomTick(plain);
        // The rich block goes from 2 straight to the top value 7 in one tick. The plain block at 1
        // loses one step and ends at 0.
        assertEquals(7, level.getBlockState(rich).getValue(FarmBlock.MOISTURE));
        assertEquals(0, level.getBlockState(plain).getValue(FarmBlock.MOISTURE));
        // Plain farmland that is already at 0 turns to dirt on its next tick.
        game.randomTick(plain);
        assertTrue(level.getBlockState(plain).is(Blocks.DIRT));

        game.restart();
        // The restart replaces the level, so the field has to be read again before more blocks are
        // placed.
        level = game.level;
        // Dropping the rich block to 0 first means the 7 below can only come from the saved mark,
        // not from leftover moisture.
        farmland(rich, 0);
        game.randomTick(rich);
        assertEquals(7, level.getBlockState(rich).getValue(FarmBlock.MOISTURE));
    }
}
