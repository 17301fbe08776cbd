// Stand-in (see README).
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(boolean solid) {
        this.solid = solid;
    }

    protected void registerDefaultState(BlockState state) { defaultState = state; }
    public BlockState defaultBlockState() { return defaultState; }
    public boolean isSolid() { return solid; }
    /**
     * Any block answers here, null by default; Minecraft declares this only on blocks that
     * implement EntityBlock.
     */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }
}
