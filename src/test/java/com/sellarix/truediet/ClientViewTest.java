/*
 * Drives the client view of the veil. After rabbit stew at a kindled hearth, one second of ticks
 * brings the remaining ticks to the client, and the screen record lists the effect icon and a
 * minutes:seconds countdown; hiding the GUI empties it. The spore test first checks that nothing
 * spawns without the veil, then that every particle spawned with it is a pilgrim spore within 16
 * blocks of the player horizontally.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.client.particle.VeilSporeParticle;
import com.sellarix.truediet.registry.ModMobEffects;

import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Job 17: the veil HUD and the spores around a veiled player. */
class ClientViewTest extends GameTestBase {
    @Test
    void theHudShowsTheVeilAndTheTimeLeftBesideTheHotbar() {
        kindle();
        eat(Items.RABBIT_STEW);
        // After 20 ticks the ritual has 12000 - 20 = 11980 ticks left, which is 599 seconds, shown
        // as 9:59.
        game.tick(20);
        assertEquals(List.of("blit truediet:textures/mob_effect/pilgrims_veil.png at 311,220 size 18x18",
                "text \"9:59\" at 332,227 color ffffff"), game.screen());
        game.tick(20);
        assertEquals("text \"9:58\" at 332,227 color ffffff", game.screen().get(1));
        game.minecraft.options.hideGui = true;
        game.tick(1);
        assertEquals(List.of(), game.screen());
    }

    @Test
    void pilgrimSporesAppearAroundAVeiledPlayerOnly() {
        List<Particle> particles = game.minecraft.particleEngine.getParticles();
        game.tick(100);
        assertEquals(List.of(), particles);
        assertEquals(List.of(), game.screen());

        player.addEffect(new MobEffectInstance(ModMobEffects.PILGRIMS_VEIL, 1000));
        game.tick(100);
        assertFalse(particles.isEmpty());
        for (Particle p : particles) {
            VeilSporeParticle spore = assertInstanceOf(VeilSporeParticle.class, p);
            assertEquals("truediet:pilgrim_spore", spore.getSprite().contents().toString());
            assertTrue(Math.abs(p.getX() - player.getX()) < 17 && Math.abs(p.getZ() - player.getZ()) < 17);
        }
    }
}
