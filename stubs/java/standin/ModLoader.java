// Stand-in (not Minecraft/NeoForge code): loads the mods as FML does, after MixinBoot.
package standin;

import com.moandjiezana.toml.Toml;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;

/**
 * Once per process: mixins first, then for each mod of each META-INF/neoforge.mods.toml its @Mod class is
 * built with the mod bus and its @EventBusSubscriber classes for this dist join the game bus; then the
 * mod-bus events are posted.
 */
public final class ModLoader {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static Dist loaded;

    private ModLoader() {
    }

    public static synchronized void load(Dist dist) throws Exception {
        if (loaded != null) {
            if (loaded != dist) throw new IllegalStateException("The mods are already loaded for " + loaded);
            return;
        }
        loaded = dist;
        MixinBoot.boot(dist.isClient());
        FMLLoader.setDist(dist);
        if (dist.isClient()) new Minecraft();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Toml toml;
            try (InputStream in = url.openStream()) {
                toml = new Toml().read(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            Map<String, String> mods = new HashMap<>(), subscribers = new LinkedHashMap<>();
            scan(url, mods, subscribers);
            for (Toml mod : toml.getTables("mods")) {
                String id = mod.getString("modId");
                MOD_IDS.add(id);
                Language.getInstance().load(id);
                String modClass = mods.get(id);
                if (modClass == null) throw new IllegalStateException("No @Mod class for " + id);
                // Only a public constructor that takes the event bus alone is tried here, while
                // FML also accepts @Mod constructors that take other parameters, such as the mod
                // container or the dist.
                Class.forName(modClass).getConstructor(IEventBus.class).newInstance(MOD_BUS);
                for (var s : subscribers.entrySet()) {
                    // Each matching subscriber class joins only the game bus here, so unlike under
                    // FML, none of its listeners is placed on the mod bus.
                    if (s.getValue().startsWith(id + " ") && s.getValue().contains(dist.name())) NeoForge.EVENT_BUS.register(Class.forName(s.getKey()));
                }
            }
        }
        // A RegisterEvent goes out for just these four registries in this stub, while NeoForge
        // posts one for every registry.
        for (var registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.PARTICLE_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES)) {
            MOD_BUS.post(new RegisterEvent(registry.key()));
        }
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new ModifyDefaultComponentsEvent());
        CreativeModeTabs.TABS.keySet().forEach(tab -> MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab)));
        if (dist.isClient()) MOD_BUS.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
    }

    /** Reads the annotations of every class beside the toml without loading any: @Mod ids, and subscribers as "modid DISTS". */
    private static void scan(URL toml, Map<String, String> mods, Map<String, String> subscribers) throws Exception {
        String s = toml.toString(), base = s.substring(0, s.length() - "META-INF/neoforge.mods.toml".length());
        FileSystem jar = base.startsWith("jar:") ? FileSystems.newFileSystem(uri(base), Map.of()) : null;
        Path root = jar != null ? jar.getPath("/") : Paths.get(uri(base));
        try (var files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                new ClassReader(Files.readAllBytes(p)).accept(new ClassVisitor(Opcodes.ASM9) {
                    String name;
                    public void visit(int v, int a, String n, String sig, String sup, String[] itf) { name = n.replace('/', '.'); }

                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        boolean mod = desc.equals("Lnet/neoforged/fml/common/Mod;");
                        if (!mod && !desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) return null;
                        StringBuilder modid = new StringBuilder(), dists = new StringBuilder("CLIENT DEDICATED_SERVER");
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            public void visit(String key, Object value) { modid.append(value); }

                            public AnnotationVisitor visitArray(String key) {
                                dists.setLength(0);
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    public void visitEnum(String k, String d, String value) { dists.append(value).append(' '); }
                                };
                            }

                            public void visitEnd() {
                                if (mod) mods.put(modid.toString(), name);
                                else subscribers.put(name, modid + " " + dists);
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        } finally {
            if (jar != null) jar.close();
        }
    }

    private static java.net.URI uri(String s) {
        return java.net.URI.create(s);
    }
}
