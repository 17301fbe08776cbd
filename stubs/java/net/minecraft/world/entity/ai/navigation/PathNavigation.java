// Stand-in (see README).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

/** Records where the mob is sent and how fast; pathfinding itself is not rebuilt. */
public class PathNavigation {
    private Vec3 target;
    private double speed;

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void stop() { target = null; }
    public boolean isInProgress() { return target != null; }
    public Vec3 getTarget() { return target; }
    public double getSpeed() { return speed; }
}
