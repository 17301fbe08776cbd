// Stand-in (see README).
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
