// Stand-in (see README).
package com.mojang.serialization;

public final class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>(Boolean.class);
    public static final Codec<Integer> INT = new Codec<>(Integer.class);
    public static final Codec<String> STRING = new Codec<>(String.class);
    private final Class<A> type;

    private Codec(Class<A> type) {
        this.type = type;
    }

    /**
     * Just casts; real codecs encode through DynamicOps.
     */
    public Object encode(A value) { return type.cast(value); }
    public A decode(Object saved) { return type.cast(saved); }
}
