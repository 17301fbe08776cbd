/*
 * Serves as the mod's entry point: the loader hands the constructor the mod event bus, and the
 * constructor attaches the item, effect, attachment and particle deferred registers to it, then
 * adds mod-bus listeners for creative tab filling, food calibration and payload registration. The
 * particle provider listener is added only on the client distribution. The eating, anvil and
 * hearth handlers are registered by class on the game bus, so only their static @SubscribeEvent
 * methods receive events.
 */
package com.sellarix.truediet;

import com.sellarix.truediet.client.ClientModEvents;
import com.sellarix.truediet.event.AnvilForgemasterEvents;
import com.sellarix.truediet.event.FoodEatingEvents;
import com.sellarix.truediet.event.HearthEvents;
import com.sellarix.truediet.food.FoodCalibrations;
import com.sellarix.truediet.network.RitualTicksPayload;
import com.sellarix.truediet.registry.ModAttachmentTypes;
import com.sellarix.truediet.registry.ModItems;
import com.sellarix.truediet.registry.ModMobEffects;
import com.sellarix.truediet.registry.ModParticleTypes;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(TrueDiet.MODID)
public class TrueDiet {
    public static final String MODID = "truediet";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TrueDiet(IEventBus modEventBus) {
        LOGGER.info("Initialized {} for NeoForge 1.21.1", MODID);
        
        // Each deferred register has to be attached to the mod bus here, before its registry event
        // fires; otherwise its entries are never created.
        ModItems.ITEMS.register(modEventBus);
        ModMobEffects.MOB_EFFECTS.register(modEventBus);
        ModAttachmentTypes.ATTACHMENT_TYPES.register(modEventBus);
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);

        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(FoodCalibrations::applyCalibrations);
        modEventBus.addListener(RitualTicksPayload::register);
        
        if (FMLLoader.getDist().isClient()) {
            modEventBus.addListener(ClientModEvents::onRegisterParticleProviders);
        }

        NeoForge.EVENT_BUS.register(FoodEatingEvents.class);
        NeoForge.EVENT_BUS.register(AnvilForgemasterEvents.class);
        NeoForge.EVENT_BUS.register(HearthEvents.class);
    }

    /**
     * Appends the five golden foods, in this order, to the vanilla Food and Drinks tab and leaves
     * every other tab unchanged.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            event.accept(ModItems.GOLDEN_STEAK);
            event.accept(ModItems.GOLDEN_SALMON);
            event.accept(ModItems.GOLDEN_BAKED_POTATO);
            event.accept(ModItems.GOLDEN_MUTTON);
            event.accept(ModItems.GOLDEN_COD);
        }
    }
}
