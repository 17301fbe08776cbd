/*
 * Starts a client game once and checks the mod's wiring from outside. ours lists the paths of
 * registry ids in the mod's namespace, and each registry's set is compared exactly. The event
 * bus's listeners map is read by reflection to see that each listener class is registered. merged
 * looks for the MixinMerged annotation that Mixin puts on methods it copies into a target, naming
 * the mixin class.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.client.ClientForgeEvents;
import com.sellarix.truediet.event.AnvilForgemasterEvents;
import com.sellarix.truediet.event.FoodEatingEvents;
import com.sellarix.truediet.event.HearthEvents;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.FarmBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import standin.Game;
import standin.MixinBoot;

/** Job 1: the game starts with the mod on the class path. */
class ModLoadTest {
    private static Set<String> ours(Registry<?> registry) {
        // An exact set comparison means any extra or missing id in the namespace fails the test.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(TrueDiet.MODID))
                .map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    private static boolean merged(Class<?> target, String mixin) {
        for (var m : target.getDeclaredMethods()) {
            MixinMerged merged = m.getAnnotation(MixinMerged.class);
            // The mixin's class name is compared in full, under the mod's mixin package.
            if (merged != null && merged.mixin().equals("com.sellarix.truediet.mixin." + mixin)) return true;
        }
        return false;
    }

    @Test
    void loadsRegistriesListenersAndMixins() throws Exception {
        Game.start(Dist.CLIENT, 1L);

        assertEquals(Set.of("golden_steak", "golden_salmon", "golden_baked_potato", "golden_mutton", "golden_cod"), ours(BuiltInRegistries.ITEM));
        assertEquals(Set.of("miners_grace", "builders_grace", "blacksmiths_grace", "pilgrims_veil", "shepherds_veil"), ours(BuiltInRegistries.MOB_EFFECT));
        assertEquals(Set.of("pilgrim_spore", "shepherd_spore"), ours(BuiltInRegistries.PARTICLE_TYPE));
        assertEquals(Set.of("is_hearth", "ritual_type", "ritual_ticks", "player_ritual_type", "player_ritual_ticks"), ours(NeoForgeRegistries.ATTACHMENT_TYPES));

        // The real bus keeps each registered class as a key of its listeners map.
        Field listeners = NeoForge.EVENT_BUS.getClass().getDeclaredField("listeners");
        // The field is read by reflection, so if the field is renamed, getDeclaredField throws
        // NoSuchFieldException and the test fails.
        listeners.setAccessible(true);
        Map<?, ?> registered = (Map<?, ?>) listeners.get(NeoForge.EVENT_BUS);
        for (Class<?> c : new Class<?>[] {FoodEatingEvents.class, AnvilForgemasterEvents.class, HearthEvents.class, ClientForgeEvents.class}) {
            assertTrue(registered.containsKey(c), c.getSimpleName() + " listens");
        }

        assertTrue(merged(FarmBlock.class, "FarmBlockMixin"), "FarmBlockMixin applied");
        assertTrue(merged(AnvilScreen.class, "AnvilScreenMixin"), "AnvilScreenMixin applied");
        // An empty FAILURES list shows that no mixin failed during boot.
        assertEquals(java.util.List.of(), MixinBoot.FAILURES);
    }
}
