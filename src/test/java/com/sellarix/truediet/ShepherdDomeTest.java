/*
 * Tests the shepherd ritual around the shared HEARTH, which kindling and then eating mushroom stew
 * starts. While it runs, monsters are steered to a ring 128 blocks from the hearth centre. Mob
 * attacks, targeting and darkness against players inside are blocked, but generic damage still
 * lands. Foxes sleep by the hearth and wild animals trust the player. After the dome is left,
 * trust lasts only for animals that were fed, and fox and ocelot trust is read through
 * HearthEvents helpers. The last test starts no ritual and checks that each cat's stray meows are
 * at least 400 ticks apart.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.event.HearthEvents;

import java.util.List;
import java.util.UUID;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 12, 13 and 15: the shepherd dome's protection and wildlife, and cat meows. */
class ShepherdDomeTest extends GameTestBase {
    /**
     * These two steps in this order start the ritual that every dome test relies on.
     */
    private void shepherdRitual() {
        kindle();
        eat(Items.MUSHROOM_STEW);
    }

    /**
     * Fox trust is looked up per player UUID through HearthEvents.
     */
    private boolean trusts(Fox fox) {
        return HearthEvents.foxTrusts(fox, player.getUUID());
    }

    @Test
    void monstersAreHerdedToTheRingAndCannotHarmPlayersInside() {
        shepherdRitual();
        // Each zombie is sent to the ring point in its own direction. The one at offset 30, 0 is
        // sent to x + 128 and the one at offset 0, -100 to z − 128, both measured from the block
        // centre.
        Zombie inside = spawn(new Zombie(level), 30, 0), outside = spawn(new Zombie(level), 0, -100);
        EnderMan enderman = spawn(new EnderMan(level), 0, 10);
        game.tick(20);
        assertEquals(HEARTH.getX() + 0.5 + 128, inside.getNavigation().getTarget().x, 1e-9);
        // Monsters inside the dome are driven at 1.35, while those outside move at 1.0.
        assertEquals(1.35, inside.getNavigation().getSpeed());
        assertEquals(HEARTH.getZ() + 0.5 - 128, outside.getNavigation().getTarget().z, 1e-9);
        assertEquals(1.0, outside.getNavigation().getSpeed());
        // The enderman ends at 19 health and gets no path, so it is handled differently from the
        // zombies.
        assertEquals(19.0F, enderman.getHealth());
        assertFalse(enderman.getNavigation().isInProgress());

        inside.setTarget(player);
        // Targeting a protected player is undone at once, and a direct attack reports no hit.
        assertNull(inside.getTarget());
        assertFalse(inside.doHurtTarget(player));
        // Darkness is refused, but generic damage still applies, so the protection covers mob
        // actions and not every damage source.
        assertFalse(player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200)));
        assertTrue(player.hurt(level.damageSources().generic(), 1.0F));
    }

    @Test
    void foxesSleepByTheHearthAndWildAnimalsTrustThePlayersUntilTheRitualEnds() {
        shepherdRitual();
        Fox fox = spawn(new Fox(level), 1, 1);
        Ocelot ocelot = spawn(new Ocelot(level), 10, 0);
        Cat cat = spawn(new Cat(level), 0, 10);
        game.tick(60);
        assertTrue(fox.isSleeping());
        assertTrue(trusts(fox));
        assertTrue(HearthEvents.isOcelotTrusting(ocelot));
        // A trusting cat has no AvoidEntityGoal left and is not following any path.
        assertTrue(cat.goalSelector.getGoals().stream().noneMatch(g -> g instanceof AvoidEntityGoal));
        assertFalse(cat.getNavigation().isInProgress());

        game.restart();
        // Clearing the static ACTIVE_HEARTHS list makes the fox's renewed sleep depend on saved
        // state rather than on what stayed in memory.
        HearthEvents.ACTIVE_HEARTHS.clear();
        // The old fox reference belongs to the level from before the restart, so the fox is found
        // again within four blocks of the hearth.
        Fox reloaded = game.level.getEntitiesOfClass(Fox.class, new AABB(HEARTH).inflate(4), f -> true).get(0);
        game.tick(60);
        assertTrue(reloaded.isSleeping());
        // After 12000 more ticks the ritual has run out and the fox wakes.
        game.tick(12000);
        assertFalse(reloaded.isSleeping());
    }

    @Test
    void trustRevertsOutsideTheDomeUnlessTheAnimalWasFed() {
        shepherdRitual();
        Fox fed = spawn(new Fox(level), 10, 0), unfed = spawn(new Fox(level), 12, 0);
        Ocelot fedOcelot = spawn(new Ocelot(level), 14, 0), ocelot = spawn(new Ocelot(level), 16, 0);
        Cat cat = spawn(new Cat(level), 18, 0);
        game.tick(20);
        // Two berries are held so the test can see that feeding uses exactly one.
        hold(Items.SWEET_BERRIES, 2);
        game.interact(player, fed);
        assertEquals(1, player.getMainHandItem().getCount());
        hold(Items.COD, 1);
        game.interact(player, fedOcelot);
        // Each animal is moved 200 blocks along x, out of the dome. After 40 ticks only the fed
        // fox and the fed ocelot keep their trust.
        for (Entity e : List.of(fed, unfed, fedOcelot, ocelot, cat)) e.setPos(e.getX() + 200, 64, 0);
        game.tick(40);
        assertTrue(trusts(fed));
        assertFalse(trusts(unfed));
        assertTrue(HearthEvents.isOcelotTrusting(fedOcelot));
        assertFalse(HearthEvents.isOcelotTrusting(ocelot));
        // The cat was never fed, so its avoid goal comes back.
        assertTrue(cat.goalSelector.getGoals().stream().anyMatch(g -> g instanceof AvoidEntityGoal));
    }

    @Test
    void tamingFoodTamesAtOnceAndFoxesHandOverWhatTheyCarry() {
        shepherdRitual();
        Wolf wolf = spawn(new Wolf(level), 5, 0);
        Cat cat = spawn(new Cat(level), 6, 0);
        Parrot parrot = spawn(new Parrot(level), 7, 0);
        // A single item of each animal's taming food is enough to tame it at once, and the hand
        // ends empty.
        hold(Items.BONE, 1);
        game.interact(player, wolf);
        hold(Items.SALMON, 1);
        game.interact(player, cat);
        hold(Items.MELON_SEEDS, 1);
        game.interact(player, parrot);
        UUID owner = player.getUUID();
        assertEquals(List.of(owner, owner, owner), List.of(wolf.getOwnerUUID(), cat.getOwnerUUID(), parrot.getOwnerUUID()));
        assertTrue(player.getMainHandItem().isEmpty());

        Fox fox = spawn(new Fox(level), 2, 0);
        fox.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.APPLE));
        // The hand is emptied first, so interacting barehanded makes the fox give its apple to the
        // player's inventory.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.interact(player, fox);
        assertTrue(fox.getMainHandItem().isEmpty());
        assertEquals(1, player.getInventory().countItem(Items.APPLE));
    }

    @Test
    void eachCatMeowsAtMostOnceIn400Ticks() {
        // No ritual is started here, so only the cats' ordinary meows are counted.
        List<Cat> cats = List.of(spawn(new Cat(level), 100, 0), spawn(new Cat(level), 110, 0), spawn(new Cat(level), 120, 0));
        game.tick(4000);
        int meows = 0;
        for (Cat cat : cats) {
            // playedSounds records each sound with its entity and tick, so each cat's meows are
            // picked out by identity.
            List<Long> times = level.playedSounds.stream().filter(s -> s.entity() == cat && s.sound() == SoundEvents.CAT_STRAY_AMBIENT)
                    .map(s -> s.time()).toList();
            // Consecutive meows of one cat must be at least 400 ticks apart, and the times are
            // shown if this fails.
            for (int i = 1; i < times.size(); i++) assertTrue(times.get(i) - times.get(i - 1) >= 400, times.toString());
            meows += times.size();
        }
        // Requiring at least one meow overall stops silent cats from passing the test.
        assertTrue(meows > 0);
    }
}
