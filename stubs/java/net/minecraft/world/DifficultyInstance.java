// Stand-in (see README).
package net.minecraft.world;

public record DifficultyInstance(float getEffectiveDifficulty) {
}
