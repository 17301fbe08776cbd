/*
 * Runs whole rituals through the game. kindle turns a lit campfire into a hearth. Eating stew
 * nearby starts a pilgrim or shepherd ritual stored on that hearth's block entity, and ticks then
 * advance its countdown. Each game second the dome feeds and veils players, keeps the hearth's
 * chunk forced and sends spores, and each minute it repairs gear. A ritual ends when it runs out,
 * which resets the hearth and releases the chunk, or when the block is broken, which also wakes
 * foxes sleeping near it.
 */
package com.sellarix.truediet;

import static com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH;
import static org.junit.jupiter.api.Assertions.*;

import com.sellarix.truediet.event.HearthEvents;
import com.sellarix.truediet.registry.ModItems;
import com.sellarix.truediet.registry.ModMobEffects;
import com.sellarix.truediet.registry.ModParticleTypes;

import java.util.List;
import java.util.Set;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;

import org.junit.jupiter.api.Test;

/** Jobs 8 to 11 and 16: kindling, stew rituals, the countdown, bloating, breaking the hearth. */
class HearthRitualTest extends GameTestBase {
    /**
     * The exact chat line shown when eating is refused inside a dome.
     */
    static final String BLOATED = "You are too full to eat right now.";

    @Test
    void wheatKindlesALitCampfireOnce() {
        level.setBlock(HEARTH, Blocks.CAMPFIRE.defaultBlockState(), 3);
        hold(Items.WHEAT, 2);
        // CONSUME with one of two wheat left shows that kindling takes a single item.
        assertEquals(InteractionResult.CONSUME, game.useItemOn(player, HEARTH));
        assertTrue(hearth().getData(IS_HEARTH));
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(List.of("The hearth is kindled."), game.messages(player));
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.FIRECHARGE_USE));

        // A second use on an existing hearth passes and spends no wheat, so a campfire is kindled
        // only once.
        assertEquals(InteractionResult.PASS, game.useItemOn(player, HEARTH));
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(1, game.messages(player).size());

        var unlit = HEARTH.offset(2, 0, 0);
        level.setBlock(unlit, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), 3);
        // An unlit campfire cannot be kindled.
        assertEquals(InteractionResult.PASS, game.useItemOn(player, unlit));

        var creative = HEARTH.offset(-2, 0, 0);
        level.setBlock(creative, Blocks.CAMPFIRE.defaultBlockState(), 3);
        player.setCreative(true);
        // In creative mode the kindling works, but the wheat count stays at 1.
        game.useItemOn(player, creative);
        assertTrue(level.getBlockEntity(creative).getData(IS_HEARTH));
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void mushroomStewAtFullHungerNextToAHearthStartsAShepherdRitual() {
        kindle();
        assertEquals(20, player.getFoodData().getFoodLevel());
        // The food level is already 20, the cap, yet the stew starts the ritual, fills saturation
        // to 20 and leaves the bowl.
        eat(Items.MUSHROOM_STEW);
        assertEquals("shepherds_veil", ritual());
        assertEquals(HearthEvents.RITUAL_DURATION_TICKS, ritualTicks());
        assertEquals(20.0F, player.getFoodData().getSaturationLevel());
        assertTrue(player.getMainHandItem().is(Items.BOWL));
    }

    @Test
    void stewAwayFromAHearthIsRefused() {
        player.getFoodData().setFoodLevel(10);
        // Away from a hearth the stew stays in hand and hunger stays at 10.
        eat(Items.RABBIT_STEW);
        assertEquals(List.of("This stew must be eaten near a kindled hearth."), game.messages(player));
        assertTrue(player.getMainHandItem().is(Items.RABBIT_STEW));
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void eachSecondThePilgrimDomeFeedsVeilsAndSendsSpores() {
        kindle();
        eat(Items.RABBIT_STEW);
        assertEquals(20.0F, player.getFoodData().getSaturationLevel());
        player.getFoodData().setFoodLevel(3);
        // Nothing feeds the player in the first 19 ticks. The 20th tick is the first once-a-second
        // pass: it fills food to 20, applies the veil with mining fatigue 5 and weakness 4, sends
        // pilgrim spores and forces chunk (0, 0), which holds HEARTH at x 3, z 0.
        game.tick(19);
        assertEquals(3, player.getFoodData().getFoodLevel());
        game.tick(1);
        assertEquals(12000 - 20, ritualTicks());
        assertEquals(20, player.getFoodData().getFoodLevel());
        assertTrue(player.hasEffect(ModMobEffects.PILGRIMS_VEIL));
        assertEquals(5, player.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertEquals(4, player.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(level.sentParticles.contains(ModParticleTypes.PILGRIM_SPORE.get()));
        assertEquals(Set.of(ChunkPos.asLong(0, 0)), level.getForcedChunks());
    }

    @Test
    void thePilgrimRitualRepairsTenPercentEveryMinute() {
        kindle();
        eat(Items.RABBIT_STEW);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.setDamageValue(500);
        // The sword sits in inventory slot 5, not in hand, so repair reaches the whole inventory.
        player.getInventory().items.set(5, sword);
        // Repair comes on tick 1200, one minute in. A diamond sword's 1561 durability at 10
        // percent rounded up is 157, so the damage falls from 500 to 343.
        game.tick(1199);
        assertEquals(500, sword.getDamageValue());
        game.tick(1);
        assertEquals(500 - 157, sword.getDamageValue());
    }

    @Test
    void theHearthResetsAndReleasesItsChunkWhenTheRitualEnds() {
        kindle();
        eat(Items.RABBIT_STEW);
        // After exactly 12000 ticks the hearth is still set, and the ending shows on the next
        // tick.
        game.tick(12000);
        assertTrue(hearth().getData(IS_HEARTH));
        game.tick(1);
        assertFalse(hearth().getData(IS_HEARTH));
        assertEquals("none", ritual());
        assertEquals(Set.of(), level.getForcedChunks());
        assertEquals(Set.of(), HearthEvents.ACTIVE_HEARTHS.get(level.dimension()));
    }

    @Test
    void aRunningRitualKeepsCountingAfterARestart() {
        kindle();
        eat(Items.RABBIT_STEW);
        game.tick(100);
        // restart reloads the world from its save, so the level field must be read again. The 20
        // further ticks bring the total to 120, counted on from the saved attachment.
        game.restart();
        level = game.level;
        // A new process starts with no hearths in memory.
        HearthEvents.ACTIVE_HEARTHS.clear();
        game.tick(20);
        assertEquals("pilgrims_veil", ritual());
        assertEquals(12000 - 120, ritualTicks());
    }

    @Test
    void aPilgrimInTheDomeCannotEatEvenGoldenCodOrAnotherStew() {
        kindle();
        eat(Items.RABBIT_STEW);
        game.tick(20);
        eat(ModItems.GOLDEN_COD);
        eat(Items.MUSHROOM_STEW);
        // Messages start at index 1 because index 0 is the kindling message.
        assertEquals(List.of(BLOATED, BLOATED), game.messages(player).subList(1, 3));
        assertEquals("pilgrims_veil", ritual());
        assertTrue(player.getMainHandItem().is(Items.MUSHROOM_STEW));
    }

    @Test
    void aShepherdInTheDomeMayEatOnlyGoldenCodOrSalmon() {
        kindle();
        eat(Items.MUSHROOM_STEW);
        game.tick(20);
        player.getFoodData().setFoodLevel(10);
        // In a shepherd dome, bread at food 10 is refused, while golden cod is eaten, gives
        // builder's grace and posts its own message.
        eat(Items.BREAD);
        assertEquals(10, player.getFoodData().getFoodLevel());
        assertEquals(BLOATED, game.messages(player).get(1));
        eat(ModItems.GOLDEN_COD);
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(player.hasEffect(ModMobEffects.BUILDERS_GRACE));
        assertEquals("The shepherd welcomes the builder.", game.messages(player).get(2));
    }

    @Test
    void breakingTheHearthEndsItsRitualAndWakesItsFoxes() {
        kindle();
        eat(Items.MUSHROOM_STEW);
        Fox fox = spawn(new Fox(level), 1, 1);
        // Within 60 ticks the fox near the hearth falls asleep, which gives the break something to
        // wake.
        game.tick(60);
        assertTrue(fox.isSleeping());
        assertTrue(game.breakBlock(player, HEARTH));
        assertFalse(fox.isSleeping());
        assertEquals(Set.of(), level.getForcedChunks());
        assertEquals(Set.of(), HearthEvents.ACTIVE_HEARTHS.get(level.dimension()));
        player.getFoodData().setFoodLevel(5);
        // With the ritual gone, 40 more ticks no longer feed a player at food 5.
        game.tick(40);
        assertEquals(5, player.getFoodData().getFoodLevel());
    }
}
