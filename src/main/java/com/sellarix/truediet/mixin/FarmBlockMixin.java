/*
 * Keeps farmland that RichFarmlandSavedData marks as rich at full moisture by intercepting the
 * block's random tick before vanilla code runs. Other farmland falls through to vanilla behaviour.
 */
package com.sellarix.truediet.mixin;

import com.sellarix.truediet.data.RichFarmlandSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FarmBlock.class)
public class FarmBlockMixin {

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void truediet$preserveRichFarmland(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            RandomSource random,
            CallbackInfo ci
    ) {
        // Positions that aren't rich return without cancelling, so vanilla drying and reverting to
        // dirt still apply there.
        if (!RichFarmlandSavedData.get(level).isRich(pos)) return;

        // 7 is the maximum moisture. Flag 2 syncs the change to clients, and the check avoids
        // rewriting an already wet block.
        if (state.getValue(FarmBlock.MOISTURE) < 7) {
            level.setBlock(pos, state.setValue(FarmBlock.MOISTURE, 7), 2);
        }

        // Cancelling skips vanilla's randomTick, which could otherwise dry the block out or turn
        // it into dirt.
        ci.cancel();
    }
}
