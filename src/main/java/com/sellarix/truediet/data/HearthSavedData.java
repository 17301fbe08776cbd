/*
 * Keeps a level's set of hearth positions across saves. get fetches the instance from the level's
 * data storage, creating it empty or loading it from the saved tag. addHearth and removeHearth
 * mark it dirty only when the set actually changes, so it is written again. Positions are stored
 * as packed longs in one long array.
 */
package com.sellarix.truediet.data;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The positions of the hearths with a running ritual in one level, saved with that level under
 * DATA_NAME.
 */
public class HearthSavedData extends SavedData {
    private static final String DATA_NAME = "truediet_hearths";
    private final Set<BlockPos> hearths = new HashSet<>();

    public static HearthSavedData get(ServerLevel level) {
        SavedData.Factory<HearthSavedData> factory = new SavedData.Factory<>(
                HearthSavedData::new,
                HearthSavedData::load
        );
        // computeIfAbsent returns the same instance for this name on later calls, so every caller
        // shares one set per level.
        return level.getDataStorage().computeIfAbsent(factory, DATA_NAME);
    }

    public static HearthSavedData load(CompoundTag tag, net.minecraft.core.HolderLookup.Provider provider) {
        HearthSavedData data = new HearthSavedData();
        for (long packed : tag.getLongArray("Hearths")) {
            data.hearths.add(BlockPos.of(packed));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, net.minecraft.core.HolderLookup.Provider provider) {
        tag.putLongArray("Hearths", hearths.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    public void addHearth(BlockPos pos) {
        // immutable() stops a mutable position that the caller moves later from changing a key
        // already in the hash set.
        if (hearths.add(pos.immutable())) {
            setDirty();
        }
    }

    public void removeHearth(BlockPos pos) {
        if (hearths.remove(pos)) {
            setDirty();
        }
    }

    public Set<BlockPos> getHearths() {
        // Callers get a read-only view, so every change goes through add or remove and sets the
        // dirty flag.
        return Collections.unmodifiableSet(hearths);
    }
}
