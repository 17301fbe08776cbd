/*
 * Binds each Veil spore particle type to its sprite-set provider, so the spores spawned in
 * ClientForgeEvents have sprites to render; TrueDiet registers this listener only on the client.
 */
package com.sellarix.truediet.client;

public class ClientModEvents {
    public static void onRegisterParticleProviders(net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(com.sellarix.truediet.registry.ModParticleTypes.PILGRIM_SPORE.get(), 
                com.sellarix.truediet.client.particle.VeilSporeParticle.PilgrimProvider::new);
        event.registerSpriteSet(com.sellarix.truediet.registry.ModParticleTypes.SHEPHERD_SPORE.get(), 
                com.sellarix.truediet.client.particle.VeilSporeParticle.ShepherdProvider::new);
    }
}
