// Stand-in (see README).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A particle moves by its speed each tick, slowed by friction and pulled by gravity, until its lifetime ends. */
public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xd, yd, zd;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F, alpha = 1.0F;
    protected boolean hasPhysics = true;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        lifetime = (int) (4.0F / (level.random.nextFloat() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // The speed is taken as given; the real particle adds random spread.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        // Has no collision, so hasPhysics does nothing here, unlike the real move.
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public abstract ParticleRenderType getRenderType();
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
