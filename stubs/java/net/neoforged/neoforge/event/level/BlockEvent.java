// Stand-in (see README).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;

    protected BlockEvent(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    /** Before a player breaks a block; cancelled, the block stays. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        /**
         * Takes no block state or player, unlike NeoForge's BreakEvent, which gives both.
         */
        public BreakEvent(LevelAccessor level, BlockPos pos) {
            super(level, pos);
        }
    }
}
