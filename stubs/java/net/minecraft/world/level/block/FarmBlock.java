// Stand-in (see README).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class FarmBlock extends Block {
    public static final Property<Integer> MOISTURE = new Property<>("moisture");

    public FarmBlock() {
        super(true);
        registerDefaultState(defaultBlockState().setValue(MOISTURE, 0));
    }

    /** With no water in reach, farmland loses one moisture level, and dry farmland turns to dirt. */
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int moisture = state.getValue(MOISTURE);
        level.setBlock(pos, moisture > 0 ? state.setValue(MOISTURE, moisture - 1) : Blocks.DIRT.defaultBlockState(), 2);
    }
}
