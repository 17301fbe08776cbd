// Stand-in (see README).
package net.minecraft.world.entity.animal;

import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    public Rabbit(Level level) {
        super(level);
    }
}
