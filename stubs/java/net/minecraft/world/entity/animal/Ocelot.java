// Stand-in (see README).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An untrusting ocelot runs from players. */
public class Ocelot extends Animal {
    private boolean trusting;
    private AvoidEntityGoal<Player> avoidPlayersGoal;

    public Ocelot(Level level) {
        super(level);
    }

    @Override
    protected void registerGoals() { reassessTrustingGoals(); }
    boolean isTrusting() { return trusting; }
    /**
     * Unlike Minecraft, changing trust here does not call reassessTrustingGoals, so the
     * avoid-players goal stays as it was.
     */
    void setTrusting(boolean trusting) { this.trusting = trusting; }

    protected void reassessTrustingGoals() {
        if (avoidPlayersGoal == null) avoidPlayersGoal = new AvoidEntityGoal<>(this, Player.class, 16.0F, 0.8, 1.33);
        goalSelector.removeGoal(avoidPlayersGoal);
        if (!trusting) goalSelector.addGoal(4, avoidPlayersGoal);
    }
}
