/*
 * Keeps a per-level set of farmland positions marked rich and saves it with the level as one long
 * array of packed block positions. get loads the set from level storage or creates an empty one.
 * setRich marks the data dirty only when the set actually changes, so a save is triggered only
 * after real edits.
 */
package com.sellarix.truediet.data;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RichFarmlandSavedData extends SavedData {
    private static final String DATA_NAME = "truediet_rich_farmland";
    private final Set<BlockPos> richFarmland = new HashSet<>();

    public static RichFarmlandSavedData get(ServerLevel level) {
        SavedData.Factory<RichFarmlandSavedData> factory = new SavedData.Factory<>(
                RichFarmlandSavedData::new,
                RichFarmlandSavedData::load
        );
        return level.getDataStorage().computeIfAbsent(factory, DATA_NAME);
    }

    public static RichFarmlandSavedData load(CompoundTag tag, net.minecraft.core.HolderLookup.Provider provider) {
        RichFarmlandSavedData data = new RichFarmlandSavedData();
        // A tag with no Positions entry loads as an empty set.
        for (long packed : tag.getLongArray("Positions")) {
            data.richFarmland.add(BlockPos.of(packed));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, net.minecraft.core.HolderLookup.Provider provider) {
        long[] array = new long[richFarmland.size()];
        int idx = 0;
        for (BlockPos pos : richFarmland) {
            array[idx++] = pos.asLong();
        }
        tag.putLongArray("Positions", array);
        return tag;
    }

    public boolean isRich(BlockPos pos) {
        return richFarmland.contains(pos);
    }

    public void setRich(BlockPos pos, boolean rich) {
        if (rich) {
            // Storing an immutable copy stops a mutable position held by the caller from changing
            // later and corrupting the hash set.
            if (richFarmland.add(pos.immutable())) {
                setDirty();
            }
        } else {
            if (richFarmland.remove(pos)) {
                setDirty();
            }
        }
    }

    /**
     * Callers get a read-only view that still reflects later changes; any edit has to go through
     * setRich so the dirty flag is set.
     */
    public Set<BlockPos> getRichFarmland() {
        return Collections.unmodifiableSet(richFarmland);
    }
}
