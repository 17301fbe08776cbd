// Stand-in (see README).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {

    /** The particle limiter is not rebuilt, so overriding it changes nothing. */
    protected ParticleType(boolean overrideLimiter) {
    }

}
