// Stand-in (see README).
package net.minecraft.world.entity.ai.goal;

/** A goal in a mob's selector, with its priority and whether it runs. */
public class WrappedGoal {
    final int priority;
    final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() { return goal; }
    public boolean isRunning() { return running; }
}
