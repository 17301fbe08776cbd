/*
 * Gives every test a freshly started client-side game with a fixed seed, its server level and its
 * player. The helpers act through the game's own use paths: hold puts a stack in the main hand,
 * eat holds one item and uses it, and kindle places a lit campfire and uses wheat on it. hearth,
 * ritual and ritualTicks read the attachments on the block entity at HEARTH.
 */
package com.sellarix.truediet;

import com.sellarix.truediet.event.HearthEvents;
import com.sellarix.truediet.registry.ModAttachmentTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/** A fresh stand-in game per test, with the player standing 3 blocks from where the hearth goes. */
abstract class GameTestBase {
    static final BlockPos HEARTH = new BlockPos(3, 64, 0);
    Game game;
    ServerLevel level;
    ServerPlayer player;

    /**
     * Subclasses override this to get a world whose random draws give the outcome they test.
     */
    long seed() {
        return 1L;
    }

    @BeforeEach
    void startGame() throws Exception {
        game = Game.start(Dist.CLIENT, seed());
        level = game.level;
        player = game.player;
        // The hearth set is static, as in the game, and each test is a new world.
        HearthEvents.ACTIVE_HEARTHS.clear();
    }

    void hold(ItemLike item, int count) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
    }

    void eat(ItemLike item) {
        hold(item, 1);
        game.useItem(player);
    }

    void kindle() {
        kindle(HEARTH);
    }

    void kindle(BlockPos pos) {
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(pos, Blocks.CAMPFIRE.defaultBlockState(), 3);
        hold(net.minecraft.world.item.Items.WHEAT, 1);
        game.useItemOn(player, pos);
    }

    BlockEntity hearth() {
        return level.getBlockEntity(HEARTH);
    }

    String ritual() {
        return hearth().getData(ModAttachmentTypes.RITUAL_TYPE);
    }

    int ritualTicks() {
        return hearth().getData(ModAttachmentTypes.RITUAL_TICKS);
    }

    <T extends Entity> T spawn(T entity, double dx, double dz) {
        // Offsets are taken from the centre of the hearth block, and y 64 is the hearth's own
        // height.
        entity.setPos(HEARTH.getX() + 0.5 + dx, 64, HEARTH.getZ() + 0.5 + dz);
        level.addFreshEntity(entity);
        return entity;
    }
}
