// Stand-in (see README).
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An untamed cat runs from players; cats meow now and then. */
public class Cat extends TamableAnimal {
    private AvoidEntityGoal<Player> avoidPlayersGoal;

    public Cat(Level level) {
        super(level);
    }

    @Override
    protected void registerGoals() { reassessTameGoals(); }

    protected void reassessTameGoals() {
        if (avoidPlayersGoal == null) avoidPlayersGoal = new AvoidEntityGoal<>(this, Player.class, 16.0F, 0.8, 1.33);
        goalSelector.removeGoal(avoidPlayersGoal);
        if (!isTame()) goalSelector.addGoal(4, avoidPlayersGoal);
    }

    @Override
    public void setTame(boolean tame) {
        super.setTame(tame);
        reassessTameGoals();
    }

    /**
     * A tame cat always gives CAT_AMBIENT here, while Minecraft sometimes purrs instead, and
     * always does when the cat is in love.
     */
    @Override
    protected SoundEvent getAmbientSound() { return isTame() ? SoundEvents.CAT_AMBIENT : SoundEvents.CAT_STRAY_AMBIENT; }
}
