// Stand-in (see README).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(Level level) {
        super(level);
    }

    public float getWalkTargetValue(net.minecraft.core.BlockPos pos) {
        return 0.0F;
    }
}
