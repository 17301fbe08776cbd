/*
 * Client-side change to the anvil screen's label drawing. Vanilla shows the "too expensive"
 * message once the repair cost reaches the literal 40 in renderLabels. While the local player has
 * Blacksmith's Grace at amplifier 1 or above, that threshold is raised so the message is never
 * shown.
 */
package com.sellarix.truediet.mixin;

import com.sellarix.truediet.registry.ModMobEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin {

    @ModifyConstant(
            method = "renderLabels",
            constant = @Constant(intValue = 40)
    )
    private int truediet$bypassTooExpensiveCap(int constant) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null) {
            MobEffectInstance effect = mc.player.getEffect(ModMobEffects.BLACKSMITHS_GRACE);
            if (effect != null && effect.getAmplifier() >= 1) {
                return Integer.MAX_VALUE;
            }
        }
        return constant;
    }
}
