// Stand-in (see README).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;
    private Predicate<LivingEntity> selector = e -> true;
    public static TargetingConditions forCombat() { return new TargetingConditions(); }
    public TargetingConditions range(double range) { this.range = range; return this; }

    /** Sight lines are not modelled, so every target counts as seen. */
    public TargetingConditions ignoreLineOfSight() { return this; }
    public TargetingConditions selector(Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(LivingEntity source, LivingEntity target) {
        // Unlike Minecraft, this ignores creative and spectator targets, peaceful difficulty,
        // teams and the range cut by sneaking or invisibility.
        return source != target && target.isAlive() && selector.test(target)
                && (range < 0 || source == null || source.position().distanceTo(target.position()) <= range);
    }
}
