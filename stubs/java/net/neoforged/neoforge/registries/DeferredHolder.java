// Stand-in (see README).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry named ahead of registration; reading it before RegisterEvent fails. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public T get() {
        // NeoForge's holder looks the value up in its registry and throws NullPointerException
        // when absent.
        if (value == null) throw new IllegalStateException("Registry entry not bound yet: " + key.location());
        return value;
    }

    public R value() { return get(); }
    public boolean isBound() { return value != null; }
    public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }

    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }
}
