// Stand-in (see README).
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final DimensionDataStorage dataStorage;
    private final Set<Long> forcedChunks = new HashSet<>();
    /** Where particles sent to the players go (the client of the integrated game), if anywhere. */
    public BiConsumer<ParticleOptions, Vec3> particleSink;
    public final List<ParticleOptions> sentParticles = new ArrayList<>();

    public ServerLevel(RandomSource random, DimensionDataStorage dataStorage) {
        super(OVERWORLD, false, random);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public boolean setChunkForced(int x, int z, boolean forced) {
        long key = ChunkPos.asLong(x, z);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public Set<Long> getForcedChunks() { return Collections.unmodifiableSet(forcedChunks); }
    /**
     * Always false; the game checks for village points of interest.
     */
    public boolean isVillage(BlockPos pos) { return false; }

    public <T extends LivingEntity> List<T> getNearbyEntities(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        return getEntitiesOfClass(type, box, e -> conditions.test(source, e));
    }

    /** Sends count particles, spread by the offsets, to the players' clients. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) {
            sentParticles.add(type);
            // Offsets spread evenly within ±d here; the game's client spreads them with Gaussian
            // noise.
            if (particleSink != null) particleSink.accept(type, new Vec3(x + (random.nextDouble() - 0.5) * 2 * dx, y + (random.nextDouble() - 0.5) * 2 * dy, z + (random.nextDouble() - 0.5) * 2 * dz));
        }
        // Returns count; the game returns how many players were sent the particles.
        return count;
    }
}
