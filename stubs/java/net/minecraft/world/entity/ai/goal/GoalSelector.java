// Stand-in (see README).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** A mob's goals by priority: each tick a running goal goes on or stops, an idle one starts when it can. */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void removeGoal(Goal goal) { removeAllGoals(g -> g == goal); }

    public void removeAllGoals(Predicate<Goal> filter) {
        goals.removeIf(e -> {
            if (!filter.test(e.goal)) return false;
            if (e.running) e.goal.stop();
            return true;
        });
    }

    public Set<WrappedGoal> getAvailableGoals() { return new LinkedHashSet<>(goals); }

    public List<Goal> getGoals() { return goals.stream().map(e -> e.goal).toList(); }

    /**
     * Every ready goal runs at once here; Minecraft starts a goal only when each of its flags is
     * free or held by an interruptible lower-priority goal, which it stops.
     */
    public void tick() {
        for (WrappedGoal e : List.copyOf(goals)) {
            if (!goals.contains(e)) continue;
            if (e.running) {
                if (e.goal.canContinueToUse()) {
                    e.goal.tick();
                } else {
                    e.running = false;
                    e.goal.stop();
                }
            } else if (e.goal.canUse()) {
                e.running = true;
                e.goal.start();
            }
        }
    }
}
