// Stand-in (see README).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    boolean isBound();
    ResourceKey<T> getKey();

    static <T> Holder<T> direct(T value) {
        // Keyless Reference here, not the real Direct holder.
        return new Reference<>(null, value);
    }

    record Reference<T>(ResourceKey<T> getKey, T value) implements Holder<T> {
        public boolean isBound() {
            return true;
        }
    }
}
