/*
 * Defines a one-int packet that the server sends to a player's client. The codec writes and reads
 * the tick count as a plain int. register binds the packet to the client-bound direction under
 * protocol version "1". handle stores the value in the local player's PLAYER_RITUAL_TICKS
 * attachment.
 */
package com.sellarix.truediet.network;

import com.sellarix.truediet.registry.ModAttachmentTypes;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries a player's remaining ritual ticks to their client, where the HUD counts them down,
 * since attachments are not synced.
 */
public record RitualTicksPayload(int ticks) implements CustomPacketPayload {
    public static final Type<RitualTicksPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("truediet", "ritual_ticks"));
    public static final StreamCodec<ByteBuf, RitualTicksPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.INT, RitualTicksPayload::ticks, RitualTicksPayload::new);

    @Override
    public Type<RitualTicksPayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TYPE, STREAM_CODEC, RitualTicksPayload::handle);
    }

    private static void handle(RitualTicksPayload payload, IPayloadContext context) {
        // The value overwrites whatever the client held, so each packet resets the countdown to
        // the server's count.
        context.player().setData(ModAttachmentTypes.PLAYER_RITUAL_TICKS, payload.ticks());
    }
}
