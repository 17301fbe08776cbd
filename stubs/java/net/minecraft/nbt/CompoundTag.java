// Stand-in (see README).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named values (booleans, numbers, strings, long arrays, nested tags), as saved to disk. */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public void remove(String key) { tags.remove(key); }
    public Object get(String key) { return tags.get(key); }
    public void put(String key, Object value) { tags.put(key, value); }
    public void putBoolean(String key, boolean v) { tags.put(key, v); }
    public void putInt(String key, int v) { tags.put(key, v); }
    public void putLong(String key, long v) { tags.put(key, v); }
    public void putString(String key, String v) { tags.put(key, v); }
    /**
     * Stores a copy; the real tag keeps the caller's array.
     */
    public void putLongArray(String key, long[] v) { tags.put(key, v.clone()); }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean b && b; }
    public int getInt(String key) { return tags.get(key) instanceof Integer i ? i : 0; }
    public long getLong(String key) { return tags.get(key) instanceof Long l ? l : 0L; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    /**
     * Returns a copy, where the real tag hands out its backing array.
     */
    public long[] getLongArray(String key) { return tags.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag c ? c.copy() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }
}
