/*
 * With a seed whose rolls raise a warden, summon kindles the hearth, eats mushroom stew and takes
 * the first warden within 16 blocks of it. The tests check where it rises, that it neither takes
 * nor deals damage, and the three ways it leaves: three player hits, the ritual's last 100 ticks,
 * or breaking the hearth itself. Leaving is read from the boolean "truediet_departing" in its
 * persistent data.
 */
package com.sellarix.truediet;

import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.event.HearthEvents;

import java.util.Set;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 14: with this seed the mushroom stew ritual raises a hearth warden. */
class HearthWardenTest extends GameTestBase {
    @Override
    long seed() {
        return 5133L;
    }

    private Warden summon() {
        kindle();
        eat(Items.MUSHROOM_STEW);
        return level.getEntitiesOfClass(Warden.class, new AABB(HEARTH).inflate(16)).get(0);
    }

    private boolean departing(Warden warden) {
        return warden.getPersistentData().getBoolean("truediet_departing");
    }

    @Test
    void theWardenRisesNearTheHearthAndThreeHitsMakeItRoarThenDigAway() {
        Warden warden = summon();
        double distance = Math.hypot(warden.getX() - 0.5 - HEARTH.getX(), warden.getZ() - 0.5 - HEARTH.getZ());
        // The 0.71 margin, just over sqrt(0.5), allows for where the warden stands inside its
        // block around a ring 4 to 7 blocks from the hearth centre.
        assertTrue(distance >= 4 - 0.71 && distance <= 7 + 0.71, "distance " + distance);
        assertTrue(warden.getTags().contains(HearthEvents.HEARTH_WARDEN_TAG));
        assertFalse(warden.hurt(level.damageSources().playerAttack(player), 5.0F));
        assertFalse(player.hurt(level.damageSources().mobAttack(warden), 5.0F));

        game.attack(player, warden);
        game.attack(player, warden);
        assertFalse(departing(warden));
        game.attack(player, warden);
        // The third hit makes it roar with health 20.
        assertEquals(Pose.ROARING, warden.getPose());
        assertEquals(20.0F, warden.getHealth());
        // Roaring lasts 84 ticks before digging, and the warden is removed 100 ticks after digging
        // starts.
        game.tick(84);
        assertEquals(Pose.DIGGING, warden.getPose());
        game.tick(99);
        assertTrue(warden.isAlive());
        game.tick(1);
        assertTrue(warden.isRemoved());
    }

    @Test
    void theWardenDigsAwayInTheLastHundredTicksOfTheRitual() {
        Warden warden = summon();
        // This leaves 101 ticks, and one more tick leaves 100, the point at which departure
        // begins.
        game.tick(12000 - 101);
        assertFalse(departing(warden));
        game.tick(1);
        assertTrue(departing(warden));
        assertEquals(Pose.DIGGING, warden.getPose());
    }

    @Test
    void theWardenDigsAwayWhenTheHearthIsBroken() {
        Warden warden = summon();
        // Breaking another block near the hearth neither sends the warden away nor releases the
        // forced chunk.
        assertTrue(game.breakBlock(player, HEARTH.offset(2, -1, 0)));
        assertFalse(departing(warden));
        assertEquals(Set.of(ChunkPos.asLong(0, 0)), level.getForcedChunks());
        game.breakBlock(player, HEARTH);
        assertTrue(departing(warden));
    }
}
