// Stand-in (see README).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

/** Looking is not rendered, so where a mob looks goes nowhere. */
public class LookControl {
    public void setLookAt(Entity entity, float yMax, float xMax) {
    }
}
