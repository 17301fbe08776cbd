package com.sellarix.truediet.registry;

import com.mojang.serialization.Codec;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the data the mod attaches to campfires and players.
 */
public class ModAttachmentTypes {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "truediet");

    /**
     * The hearth state lives on the campfire block entity and is saved with it, so a running
     * ritual comes back after a restart.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> IS_HEARTH =
            ATTACHMENT_TYPES.register("is_hearth", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> RITUAL_TYPE =
            ATTACHMENT_TYPES.register("ritual_type", () -> AttachmentType.builder(() -> "none").serialize(Codec.STRING).build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> RITUAL_TICKS =
            ATTACHMENT_TYPES.register("ritual_ticks", () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * The ritual a player stands in and its remaining ticks, rewritten each second inside a dome.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> PLAYER_RITUAL_TYPE =
            ATTACHMENT_TYPES.register("player_ritual_type", () -> AttachmentType.builder(() -> "none").build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> PLAYER_RITUAL_TICKS =
            ATTACHMENT_TYPES.register("player_ritual_ticks", () -> AttachmentType.builder(() -> 0).build());
}
