// Stand-in (see README).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** A flat world: stone below y 64, air above, unless a block was set; every chunk is loaded. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final int GROUND = 64;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private long gameTime, dayTime = 1000;

    public record PlayedSound(SoundEvent sound, Entity entity, long time) {
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RandomSource random) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = random;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public RandomSource getRandom() { return random; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.getY() < GROUND ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /** Sets the block; a new block gets its own fresh block entity, if it has one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are not used and no neighbour, shape or light updates follow, unlike
        // Minecraft; the call always returns true.
        BlockState old = getBlockState(pos);
        blocks.put(pos.immutable(), state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity be = state.getBlock().newBlockEntity(pos.immutable(), state);
            if (be != null) setBlockEntity(be);
        }
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        return true;
    }

    /** The blocks that were set, as a save writes them. */
    public Map<BlockPos, BlockState> getSetBlocks() { return Collections.unmodifiableMap(blocks); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean isLoaded(BlockPos pos) { return true; }

    /** Clients are not told of block changes: networking is not rebuilt. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** True when no block stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        if (pos.getY() < GROUND - 1) return false;
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ()
                && e.getKey().getY() > pos.getY() && !e.getValue().isAir());
    }

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public boolean isDay() { return dayTime % 24000 < 12000; }
    /** There is no weather. */
    public boolean isThundering() { return false; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * Every position gets the same fixed difficulty here, where Minecraft derives it from the
     * world difficulty and time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2.0F); }

    public boolean addFreshEntity(Entity entity) {
        // Posts no EntityJoinLevelEvent and rejects no duplicate, unlike Minecraft.
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /** Posts PlayLevelSoundEvent.AtPosition; a cancelled sound is not played. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position, volume, pitch and the excluded player are not used, and a listener's changes
        // to the event's sound are ignored; only the sound passed in is recorded.
        var event = NeoForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, Holder.direct(sound)));
        if (!event.isCanceled()) playedSounds.add(new PlayedSound(sound, null, gameTime));
    }

    /** Entity events and hurt animations are shown by clients, which are not rebuilt. */
    public void broadcastEntityEvent(Entity entity, byte id) {
    }

    public void broadcastDamageEvent(Entity entity, DamageSource source) {
    }

    /** One game tick: each entity gets EntityTickEvent.Pre and, unless it is cancelled, its own tick. */
    public void tick() {
        // No random block ticks, block entity ticks or daylight gamerule run here; both clocks
        // simply rise by one.
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
