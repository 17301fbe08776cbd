// Stand-in (see README).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** By day under open sky the mob walks to a nearby spot out of the sun. */
public class FleeSunGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private BlockPos wanted;

    public FleeSunGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(java.util.EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Minecraft also requires the mob to be burning, to have no target and to wear nothing on
        // its head; this stub skips those checks.
        return mob.level().isDay() && mob.level().canSeeSky(mob.blockPosition()) && setWantedPos();
    }

    protected boolean setWantedPos() {
        for (int i = 0; i < 10; i++) {
            BlockPos p = mob.blockPosition().offset(mob.getRandom().nextInt(20) - 10, mob.getRandom().nextInt(6) - 3, mob.getRandom().nextInt(20) - 10);
            if (!mob.level().canSeeSky(p) && mob.level().getBlockState(p).isAir()) {
                wanted = p;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() { return mob.getNavigation().isInProgress(); }

    @Override
    public void start() { mob.getNavigation().moveTo(wanted.getX() + 0.5, wanted.getY(), wanted.getZ() + 0.5, speed); }
}
