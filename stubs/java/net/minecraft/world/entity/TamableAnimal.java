// Stand-in (see README).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID owner;

    protected TamableAnimal(Level level) {
        super(level);
    }

    public boolean isTame() { return tame; }
    public void setTame(boolean tame) { this.tame = tame; }
    public UUID getOwnerUUID() { return owner; }

    /**
     * Taming here fires no advancement trigger, unlike the game.
     */
    public void tame(Player player) {
        setTame(true);
        owner = player.getUUID();
    }
}
