// Stand-in (see README).
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public record MemoryModuleType<U>(String name) {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<LivingEntity> ROAR_TARGET = new MemoryModuleType<>("roar_target");
    /**
     * Minecraft stores a WalkTarget in this memory, not a bare Vec3.
     */
    public static final MemoryModuleType<Vec3> WALK_TARGET = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<Unit> DIG_COOLDOWN = new MemoryModuleType<>("dig_cooldown");
}
