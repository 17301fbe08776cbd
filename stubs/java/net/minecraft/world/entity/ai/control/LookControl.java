// Stand-in (see README).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;
    public void setLookAt(Entity entity, float yMax, float xMax) { lookAt = entity; }
    public Entity getLookAt() { return lookAt; }
}
