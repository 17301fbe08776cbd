/*
 * Builds the client-side veil spore. Each provider passes its sprite set to the constructor, which
 * picks one sprite, adds a small random sideways jitter and a fixed upward drift to the given
 * velocity, turns off gravity and collision, and draws a lifetime of 40 to 79 ticks. Each tick
 * then fades the alpha with age, and the translucent render type lets that fade show. The shepherd
 * provider reuses the pilgrim provider's creation path unchanged.
 */
package com.sellarix.truediet.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A veil spore: one sprite from its set, drifting slowly and fading after a short life.
 */
public class VeilSporeParticle extends TextureSheetParticle {

    protected VeilSporeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z);
        this.pickSprite(sprites);
        // nextDouble() - 0.5 lies in [-0.5, 0.5), so the jitter changes each horizontal speed by
        // less than 0.01 per tick.
        this.xd = xd + (level.random.nextDouble() - 0.5) * 0.02;
        this.yd = yd + 0.01;
        this.zd = zd + (level.random.nextDouble() - 0.5) * 0.02;
        this.gravity = 0.0F;
        this.hasPhysics = false;
        this.lifetime = 40 + level.random.nextInt(40);
    }

    @Override
    public void tick() {
        super.tick();
        // The fade is linear: with a lifetime of 60, alpha is 0.5 at age 30.
        this.alpha = 1.0F - (float) this.age / this.lifetime;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class PilgrimProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public PilgrimProvider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new VeilSporeParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }

    /**
     * Creates the same spore; its sprites come from the shepherd spore's own definition.
     */
    public static class ShepherdProvider extends PilgrimProvider {
        public ShepherdProvider(SpriteSet sprites) {
            super(sprites);
        }
    }
}
