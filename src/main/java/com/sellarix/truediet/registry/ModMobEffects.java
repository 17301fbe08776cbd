/*
 * Declares five beneficial mob effects on a deferred register and groups three of them as
 * profession buffs, which isProfessionBuff tests against. Two effects change attributes through
 * modifiers; the other three carry only a category and a color. Each effect is an empty anonymous
 * subclass because the MobEffect constructor is not public.
 */
package com.sellarix.truediet.registry;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers custom mob effects.
 */
public class ModMobEffects {
    // DeferredRegister for MobEffects
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "truediet");

    public static final DeferredHolder<MobEffect, MobEffect> MINERS_GRACE =
            MOB_EFFECTS.register("miners_grace", () -> new MobEffect(
                    MobEffectCategory.BENEFICIAL, 0xD49B4B
            ) {}.addAttributeModifier(
                    Attributes.MINING_EFFICIENCY,
                    ResourceLocation.fromNamespaceAndPath("truediet", "miners_grace_mining_efficiency"),
                    15.0D,
                    AttributeModifier.Operation.ADD_VALUE
            )
    );

    public static final DeferredHolder<MobEffect, MobEffect> BUILDERS_GRACE =
            MOB_EFFECTS.register("builders_grace", () -> new MobEffect(
                    MobEffectCategory.BENEFICIAL, 0x35A7FF
            ) {
            }
                    .addAttributeModifier(
                            Attributes.BLOCK_INTERACTION_RANGE,
                            ResourceLocation.fromNamespaceAndPath("truediet", "builders_grace_block_range"),
                            1.5D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
                    .addAttributeModifier(
                            Attributes.ENTITY_INTERACTION_RANGE,
                            ResourceLocation.fromNamespaceAndPath("truediet", "builders_grace_entity_range"),
                            1.5D,
                            AttributeModifier.Operation.ADD_VALUE
                    )
    );

    /**
     * Adds no attribute modifier, so applying it alone changes no stats, though isProfessionBuff
     * still counts it as a profession buff.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BLACKSMITHS_GRACE =
            MOB_EFFECTS.register("blacksmiths_grace", () -> new MobEffect(
                    MobEffectCategory.BENEFICIAL, 0xE25822
            ) {
            }
    );

    /**
     * Not in PROFESSION_BUFFS, so isProfessionBuff returns false for it, as it does for
     * SHEPHERDS_VEIL.
     */
    public static final DeferredHolder<MobEffect, MobEffect> PILGRIMS_VEIL =
            MOB_EFFECTS.register("pilgrims_veil", () -> new MobEffect(
                    MobEffectCategory.BENEFICIAL, 0xE0E7FF
            ) {
            }
    );

    public static final DeferredHolder<MobEffect, MobEffect> SHEPHERDS_VEIL =
            MOB_EFFECTS.register("shepherds_veil", () -> new MobEffect(
                    MobEffectCategory.BENEFICIAL, 0xD2284B
            ) {
            }
    );

    // Effects gained from professions.
    public static final Set<Holder<MobEffect>> PROFESSION_BUFFS = Set.of(
            MINERS_GRACE,
            BUILDERS_GRACE,
            BLACKSMITHS_GRACE
    );

    /**
     * Checks if the given effect is a profession buff.
     * @param effect The effect to check.
     * @return True if the effect is a profession buff, false otherwise.
     */
    public static boolean isProfessionBuff(Holder<MobEffect> effect) {
        // A null holder returns false instead of failing in the key comparison below.
        if (effect == null)
            return false;
            
        // A holder matches if it equals a buff or has the same registry key as one. A
        // registry-owned holder for miners_grace therefore matches the DeferredHolder here even
        // when the two are different objects. If either key is null, only equals decides.
        return PROFESSION_BUFFS.stream().anyMatch(buff ->
            buff.equals(effect) ||
            (buff.getKey() != null && effect.getKey() != null && buff.getKey().equals(effect.getKey()))
        );
    }
}
