// Stand-in (see README).
package net.minecraft.client.particle;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Creates particles through the registered providers and ticks them. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The sprites come from assets/<namespace>/particles/<name>.json; a type without one is an error. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        // Reads the definition at registration, unlike the real engine, which loads sprites on
        // resource reload.
        var in = ParticleEngine.class.getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing particle definition " + path);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")
                    .forEach(t -> sprites.add(new TextureAtlasSprite(ResourceLocation.parse(t.getAsString()))));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No textures in " + path);
        providers.put(type, registration.create(new SpriteSet() {

            public TextureAtlasSprite get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
        }));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, dx, dy, dz);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        // There is no per-type cap on live particles, unlike the real engine.
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    public List<Particle> getParticles() { return particles; }
}
