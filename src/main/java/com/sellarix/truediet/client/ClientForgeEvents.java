/*
 * Client-only game-bus handlers that the subscriber annotation registers automatically. They add
 * an italic grey note to bread tooltips and draw the Hearth HUD after the vanilla hotbar layer. On
 * each client tick they also count down a local copy of the ritual ticks attachment while a Veil
 * effect is active, and scatter spore particles around the player, using Pilgrim's spores when
 * both Veils are present. HearthHudOverlay turns that same counter into its countdown, so the two
 * only stay in step while this tick handler runs.
 */
package com.sellarix.truediet.client;

import com.sellarix.truediet.TrueDiet;
import com.sellarix.truediet.client.gui.HearthHudOverlay;
import com.sellarix.truediet.registry.ModMobEffects;
import com.sellarix.truediet.registry.ModParticleTypes;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = TrueDiet.MODID, value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        if (stack.is(Items.BREAD) || stack.getItem() == Items.BREAD) {
            event.getToolTip().add(Component.translatable("tooltip.truediet.bread")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        // Using the Post phase of the hotbar layer draws the icon on top of the hotbar rather than
        // beneath it.
        if (VanillaGuiLayers.HOTBAR.equals(event.getName())) {
            HearthHudOverlay.render(event.getGuiGraphics());
        }
    }

    @SubscribeEvent
    public static void onClientTick(net.neoforged.neoforge.client.event.ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // While the game is paused, both the countdown and the particles freeze, so a paused game
        // does not drain the shown timer.
        if (mc.isPaused()) return;

        net.minecraft.client.player.LocalPlayer player = mc.player;
        net.minecraft.client.multiplayer.ClientLevel level = mc.level;

        if (player == null || level == null) return;

        boolean hasPilgrim = player.hasEffect(ModMobEffects.PILGRIMS_VEIL);
        boolean hasShepherd = player.hasEffect(ModMobEffects.SHEPHERDS_VEIL);

        // With neither Veil active, the local counter is zeroed, so the HUD, which hides at zero,
        // cannot show a leftover countdown when a Veil returns.
        if (!hasPilgrim && !hasShepherd) {
            int clientTicks = player.getData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS);
            if (clientTicks > 0) {
                player.setData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS, 0);
            }
            return;
        }

        int clientTicks = player.getData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS);
        // The decrement stops at zero. At one step per tick, a value of 1200 reaches zero after
        // 1200 ticks, one minute at 20 ticks per second.
        if (clientTicks > 0) {
            player.setData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS, clientTicks - 1);
        }

        // Spore particles around the player show which Veil is active.
        net.minecraft.core.particles.SimpleParticleType particleType = hasPilgrim 
            ? ModParticleTypes.PILGRIM_SPORE.get()
            : ModParticleTypes.SHEPHERD_SPORE.get();

        // 25% chance per tick to emit one spore.
        if (level.random.nextFloat() < 0.25f) {
            double rx = (level.random.nextDouble() - 0.5D) * 32.0; // -16 to 16 horizontal offset
            // Because the centre is shifted by 0.3, the vertical offset spans -4.8 to 11.2 blocks,
            // which places more spores above the player than below.
            double ry = (level.random.nextDouble() - 0.3D) * 16.0; // up/down offset
            double rz = (level.random.nextDouble() - 0.5D) * 32.0;

            double px = player.getX() + rx;
            double py = player.getY() + ry;
            double pz = player.getZ() + rz;

            // Only spawn in air blocks
            net.minecraft.core.BlockPos bPos = net.minecraft.core.BlockPos.containing(px, py, pz);
            if (level.getBlockState(bPos).isAir()) {
                level.addParticle(particleType, px, py, pz, 0.0D, 0.0D, 0.0D);
            }
        }
    }
}
