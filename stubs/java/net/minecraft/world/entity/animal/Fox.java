// Stand-in (see README).
package net.minecraft.world.entity.animal;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Fox extends Animal {
    private static final EntityDataAccessor<Optional<UUID>> DATA_TRUSTED_ID_0 = new EntityDataAccessor<>(0);
    private static final EntityDataAccessor<Optional<UUID>> DATA_TRUSTED_ID_1 = new EntityDataAccessor<>(1);
    private boolean sleeping, sitting, crouching, interested;

    public Fox(Level level) {
        super(level);
        entityData.set(DATA_TRUSTED_ID_0, Optional.empty());
        entityData.set(DATA_TRUSTED_ID_1, Optional.empty());
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(6, new SeekShelterGoal(1.25));
        goalSelector.addGoal(7, new SleepGoal());
    }

    private boolean trusts(UUID uuid) {
        return entityData.get(DATA_TRUSTED_ID_0).filter(uuid::equals).isPresent() || entityData.get(DATA_TRUSTED_ID_1).filter(uuid::equals).isPresent();
    }

    /** Fills the first free trusted slot, else replaces the second. */
    private void addTrustedUUID(UUID uuid) {
        entityData.set(entityData.get(DATA_TRUSTED_ID_0).isPresent() ? DATA_TRUSTED_ID_1 : DATA_TRUSTED_ID_0, Optional.ofNullable(uuid));
    }

    @Override
    public boolean isSleeping() { return sleeping; }
    void setSleeping(boolean sleeping) { this.sleeping = sleeping; }
    public boolean isSitting() { return sitting; }
    public void setSitting(boolean sitting) { this.sitting = sitting; }
    public void setIsCrouching(boolean crouching) { this.crouching = crouching; }
    public void setIsInterested(boolean interested) { this.interested = interested; }

    void clearStates() {
        sleeping = sitting = crouching = interested = false;
    }

    /** Sleeps by day in a sheltered spot and wakes at night or in the open. */
    class SleepGoal extends Goal {
        @Override
        public boolean canUse() {
            // Minecraft also requires the fox to stand still, be free of nearby threats and wait
            // out a random countdown; here day and cover are enough.
            return level().isDay() && !level().canSeeSky(blockPosition());
        }

        @Override
        public void start() {
            setSleeping(true);
            getNavigation().stop();
        }

        @Override
        public void stop() { clearStates(); }
    }

    class SeekShelterGoal extends FleeSunGoal {
        SeekShelterGoal(double speed) {
            super(Fox.this, speed);
        }

        @Override
        public boolean canUse() { return !isSleeping() && getTarget() == null && super.canUse(); }
    }
}
