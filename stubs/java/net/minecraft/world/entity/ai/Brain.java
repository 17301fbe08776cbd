// Stand-in (see README).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/** A mob's memories; how long one lasts is not modelled. */
public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) { memories.put(type, value); }
    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }
}
