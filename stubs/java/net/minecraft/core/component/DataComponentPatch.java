// Stand-in (see README).
package net.minecraft.core.component;

import java.util.Map;

public class DataComponentPatch {
    /** Writes straight into the component map it was made for. */
    public static class Builder {
        private final Map<DataComponentType<?>, Object> target;

        public Builder(Map<DataComponentType<?>, Object> target) {
            this.target = target;
        }

        public <T> Builder set(DataComponentType<T> type, T value) {
            target.put(type, value);
            return this;
        }

        public Builder remove(DataComponentType<?> type) {
            target.remove(type);
            return this;
        }
    }
}
