// Stand-in (see README).
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Before a sound plays in a level; cancelled, it is not played. */
public class PlayLevelSoundEvent extends Event implements ICancellableEvent {
    private final Level level;
    /**
     * Final with no setter here, unlike NeoForge, where listeners can replace the sound, category,
     * volume and pitch.
     */
    private final Holder<SoundEvent> sound;

    public PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound) {
        this.level = level;
        this.sound = sound;
    }

    public Level getLevel() { return level; }
    public Holder<SoundEvent> getSound() { return sound; }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound) {
            super(entity.level(), sound);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        public AtPosition(Level level, Holder<SoundEvent> sound) {
            super(level, sound);
        }
    }
}
