/*
 * Game-bus handlers that shorten eating for four small vanilla foods and turn certain golden foods
 * into profession buffs that exclude one another. When a player finishes eating,
 * getProfessionFoodSpec maps the item to an effect, amplifier and duration, and
 * handleProfessionBuff removes every other profession buff before applying that one. An item
 * matches either when its food properties are the calibrated ones from FoodCalibrations or when
 * the item itself matches, so either route yields a spec.
 */
package com.sellarix.truediet.event;

import com.sellarix.truediet.food.FoodCalibrations;
import com.sellarix.truediet.registry.ModItems;
import com.sellarix.truediet.registry.ModMobEffects;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public class FoodEatingEvents {
    /**
     * The effect, amplifier and duration in ticks that one food grants; 6000 ticks is five minutes
     * at 20 ticks per second.
     */
    public record ProfessionFoodSpec(Holder<MobEffect> effect, int amplifier, int duration) {}

    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        // Only the use duration is changed at the start of eating, so these four foods finish in
        // 16 ticks.
        ItemStack stack = event.getItem();
        if (stack.is(Items.SWEET_BERRIES) || 
            stack.is(Items.GLOW_BERRIES) || 
            stack.is(Items.BEETROOT) || 
            stack.is(Items.DRIED_KELP)) {
            event.setDuration(16); // 16 ticks: 0.8 seconds
        }
    }

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player) {
            handleProfessionBuff(player, event.getItem());
        }
    }

    /**
     * Delegates to handleProfessionBuff, so it has the same exclusivity and upgrade behaviour.
     */
    public static void enforceProfessionExclusivity(Player player, ItemStack consumedItem) {
        handleProfessionBuff(player, consumedItem);
    }

    public static void handleProfessionBuff(Player player, ItemStack consumedItem) {
        ProfessionFoodSpec spec = getProfessionFoodSpec(consumedItem, player);
        if (spec == null) return;

        Holder<MobEffect> targetBuff = spec.effect();
        int targetAmplifier = spec.amplifier(); // 0 for level 1, 1 for level 2
        int targetDuration = spec.duration();

        // Profession buffs are exclusive: remove every other one
        for (Holder<MobEffect> pb : ModMobEffects.PROFESSION_BUFFS) {
            if (!isSameBuff(pb, targetBuff)) {
                player.removeEffect(pb);
            }
        }

        MobEffectInstance currentEffect = player.getEffect(targetBuff);
        if (currentEffect != null) {
            // Holding level two and eating a level-one food leaves the effect as it is, duration
            // included. Holding level one and eating level two, or eating the same level again,
            // removes the effect and re-adds it with the new full duration.
            if (currentEffect.getAmplifier() >= 1 && targetAmplifier == 0) {
                // Current effect is already Level 2 (amplifier 1)
                // Do NOT degrade or refresh with Level 1, simply return.
                return;
            } else {
                // Otherwise refresh or upgrade the effect (remove & re-add)
                player.removeEffect(targetBuff);
            }
        }
        
        // Any matching effect has been removed above, so the new instance starts with exactly
        // targetDuration.
        player.addEffect(new MobEffectInstance(targetBuff, targetDuration, targetAmplifier));
    }

    public static ProfessionFoodSpec getProfessionFoodSpec(ItemStack stack, Player player) {
        if (stack == null) return null;

        // The checks below run in order and the first match wins, so an item that matches two
        // entries gets the earlier spec.
        FoodProperties food = stack.getFoodProperties(player);
        
        // Miner's Grace
        if (food == FoodCalibrations.GOLDEN_CARROT || stack.is(Items.GOLDEN_CARROT) || stack.getItem() == Items.GOLDEN_CARROT) {
            return new ProfessionFoodSpec(ModMobEffects.MINERS_GRACE, 0, 6000); // Root: 5min
        }
        if (food == FoodCalibrations.GOLDEN_BAKED_POTATO || matchesItem(stack, ModItems.GOLDEN_BAKED_POTATO)) {
            return new ProfessionFoodSpec(ModMobEffects.MINERS_GRACE, 1, 9600); // Trained: 8min
        }

        // Builder's Grace
        if (food == FoodCalibrations.GOLDEN_COD || matchesItem(stack, ModItems.GOLDEN_COD)) {
            return new ProfessionFoodSpec(ModMobEffects.BUILDERS_GRACE, 0, 6000); // Root: 5min (6000 ticks)
        }
        if (food == FoodCalibrations.GOLDEN_SALMON || matchesItem(stack, ModItems.GOLDEN_SALMON)) {
            return new ProfessionFoodSpec(ModMobEffects.BUILDERS_GRACE, 1, 9600); // Trained: 8min (9600 ticks)
        }

        // Blacksmith's Grace
        if (food == FoodCalibrations.GOLDEN_MUTTON || matchesItem(stack, ModItems.GOLDEN_MUTTON)) {
            return new ProfessionFoodSpec(ModMobEffects.BLACKSMITHS_GRACE, 0, 2400); // Root: 2min
        }
        if (food == FoodCalibrations.GOLDEN_STEAK || matchesItem(stack, ModItems.GOLDEN_STEAK)) {
            return new ProfessionFoodSpec(ModMobEffects.BLACKSMITHS_GRACE, 1, 2400); // Trained: 2min
        }

        return null;
    }

    /**
     * Tries the deferred item's own is-check first, then compares against the resolved item if the
     * holder is bound. An exception in either step is swallowed and counts as no match, so an
     * unbound item yields false.
     */
    private static boolean matchesItem(ItemStack stack, net.neoforged.neoforge.registries.DeferredItem<?> deferredItem) {
        if (deferredItem == null) return false;
        try {
            if (stack.is(deferredItem)) {
                return true;
            }
        } catch (Exception ignored) {}
        
        // Deep exact match check by value reference if bound
        try {
            if (deferredItem.isBound() && (stack.is(deferredItem.get()) || stack.getItem() == deferredItem.get())) {
                return true;
            }
        } catch (Exception ignored) {}
        
        return false;
    }

    /**
     * Two holders count as the same effect if they are identical or equal, share a registry key,
     * or are both bound to the same MobEffect instance; null against non-null gives false.
     */
    public static boolean isSameBuff(Holder<MobEffect> b1, Holder<MobEffect> b2) {
        if (b1 == b2 || Objects.equals(b1, b2)) return true;
        if (b1 == null || b2 == null) return false;
        
        // Check values using keys
        if (b1.getKey() != null && b1.getKey().equals(b2.getKey())) {
            return true;
        }
        
        // Resolve and compare MobEffect instances
        if (b1.isBound() && b2.isBound() && b1.value() == b2.value()) {
            return true;
        }
        
        return false;
    }

}
