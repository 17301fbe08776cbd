// Stand-in (see README).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** The mob runs 8 blocks away from the nearest entity of a class that comes within its range. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed;
    private T toAvoid;

    /**
     * sprintSpeed is ignored here, while Minecraft switches to it whenever the avoided entity is
     * within 7 blocks.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        setFlags(java.util.EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3, maxDist),
                        e -> !(e instanceof Player p && (p.isCreative() || p.isSpectator())))
                .stream().min(Comparator.comparingDouble(e -> e.position().distanceTo(mob.position()))).orElse(null);
        return toAvoid != null;
    }

    @Override
    public boolean canContinueToUse() { return mob.getNavigation().isInProgress(); }

    @Override
    public void start() {
        double dx = mob.getX() - toAvoid.getX(), dz = mob.getZ() - toAvoid.getZ(), len = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
        // This runs a fixed 8 blocks straight away, where Minecraft picks a random reachable spot
        // away from the entity.
        mob.getNavigation().moveTo(mob.getX() + dx / len * 8, mob.getY(), mob.getZ() + dz / len * 8, walkSpeed);
    }
}
