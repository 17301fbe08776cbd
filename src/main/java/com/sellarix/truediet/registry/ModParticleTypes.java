/*
 * Queues two particle types, pilgrim_spore and shepherd_spore, on a deferred particle register for
 * the truediet namespace.
 */
package com.sellarix.truediet.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the mod's particle types.
 */
public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "truediet");

    /**
     * The false argument leaves overrideLimiter off, so these particles obey the client's particle
     * setting and distance limit like ordinary ones.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PILGRIM_SPORE =
            PARTICLE_TYPES.register("pilgrim_spore", () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHEPHERD_SPORE =
            PARTICLE_TYPES.register("shepherd_spore", () -> new SimpleParticleType(false));
}
