// Stand-in (see README).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final AngerManagement angerManagement = new AngerManagement();

    public Warden(Level level) {
        super(level);
    }

    public AngerManagement getAngerManagement() { return angerManagement; }
    public void clearAnger(Entity entity) { angerManagement.clearAnger(entity); }

    /** Whatever hurts a warden makes it angry at the attacker. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        // Here anger needs a landed hit and adds 35; the game adds more, even on failed hits.
        if (hurt && source.getEntity() != null) angerManagement.increaseAnger(source.getEntity(), 35);
        return hurt;
    }
}
