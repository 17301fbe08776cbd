// Stand-in (see README).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name, loaded from the saved tags on first use and written back when dirty. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            // The registry lookup handed to the deserializer is null here, as it is to save below,
            // unlike Minecraft.
            data = tag == null ? factory.constructor().get() : factory.deserializer().apply(tag.copy(), null);
            cache.put(name, data);
        }
        return data;
    }

    public Map<String, CompoundTag> save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), null));
            data.setDirty(false);
        });
        return saved;
    }
}
