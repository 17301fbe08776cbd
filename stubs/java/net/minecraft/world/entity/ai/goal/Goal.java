// Stand-in (see README).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /** A mob's goals all run side by side here, so the flags that keep them apart are not used. */
    public void setFlags(EnumSet<Flag> flags) {
    }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
