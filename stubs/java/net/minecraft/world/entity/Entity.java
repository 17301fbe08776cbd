// Stand-in (see README).
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

public abstract class Entity extends AttachmentHolder {
    private Level level;
    private double x, y, z;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    protected final RandomSource random = RandomSource.create();
    private Vec3 deltaMovement = Vec3.ZERO;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    public int tickCount;
    public boolean isInPowderSnow;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Both rotations are ignored; the game sets them too.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Every entity gets the same 0.6 by 1.8 box; the game sizes it by entity type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public UUID getUUID() { return uuid; }
    public Set<String> getTags() { return tags; }
    /**
     * No cap here; the game refuses a tag once an entity has 1024.
     */
    public boolean addTag(String tag) { return tags.add(tag); }

    /** Data the game never reads, kept for mods. */
    public CompoundTag getPersistentData() { return persistentData; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }
    public boolean hasPose(Pose pose) { return this.pose == pose; }
    public boolean isCrouching() { return pose == Pose.CROUCHING; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public DamageSources damageSources() { return level.damageSources(); }
    public boolean hurt(DamageSource source, float amount) { return false; }

    /** Posts PlayLevelSoundEvent.AtEntity; a cancelled sound is not played. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        var event = NeoForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtEntity(this, Holder.direct(sound)));
        // Volume and pitch are dropped; the game passes them on with the sound.
        if (!event.isCanceled()) level.playedSounds.add(new Level.PlayedSound(sound, this, level.getGameTime()));
    }

    public void tick() {
        // Only counts ticks; the game's base tick also handles fire and portals.
        tickCount++;
    }
}
