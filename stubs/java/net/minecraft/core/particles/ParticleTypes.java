// Stand-in (see README).
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType HEART = BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace("heart"), new SimpleParticleType(false));
}
