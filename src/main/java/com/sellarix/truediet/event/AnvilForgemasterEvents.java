package com.sellarix.truediet.event;

import com.sellarix.truediet.registry.ModMobEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

/**
 * Blacksmith's Grace II lifts the anvil's "Too Expensive" cap of 40 levels on the server;
 * AnvilScreenMixin does the same for the client's label.
 */
public class AnvilForgemasterEvents {

    /**
     * The anvil computes its own vanilla result while the player counts as instabuild, which is
     * what the cap spares, and that result and cost are handed back through the event.
     * Experience is still paid when the result is taken.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        Player player = event.getPlayer();
        MobEffectInstance grace = player.getEffect(ModMobEffects.BLACKSMITHS_GRACE);
        if (grace == null || grace.getAmplifier() < 1 || player.getAbilities().instabuild) return;
        if (!(player.containerMenu instanceof AnvilMenu menu)) return;

        // The event that createResult posts again returns at once, since the player is instabuild.
        player.getAbilities().instabuild = true;
        try {
            menu.createResult();
        } finally {
            player.getAbilities().instabuild = false;
        }
        event.setOutput(menu.getSlot(menu.getResultSlot()).getItem());
        event.setCost(menu.getCost());
        event.setMaterialCost(menu.repairItemCountCost);
    }
}
