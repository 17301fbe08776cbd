// Stand-in (not Minecraft/NeoForge code): applies the mods' mixins with the real Mixin library, as FML does.
package standin;

import com.moandjiezana.toml.Toml;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinBoot {
    public static final List<String> CONFIGS = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    static Instrumentation inst;
    private static boolean booted;
    private MixinBoot() {}

    // Call before any class a mixin targets is loaded.
    public static synchronized void boot(boolean client) {
        if (booted) return;
        booted = true;
        try {
            ClassLoader cl = MixinService.loader();
            Enumeration<URL> tomls = cl.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    List<Toml> mixins = new Toml().read(r).getTables("mixins");
                    if (mixins != null) for (Toml m : mixins) {
                        String c = m.getString("config");
                        if (c != null && !CONFIGS.contains(c)) CONFIGS.add(c);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read neoforge.mods.toml", e);
        }
        inst = ByteBuddyAgent.install();
        MixinBootstrap.init();
        for (String c : CONFIGS) Mixins.addConfiguration(c);
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        service.phase.accept(MixinEnvironment.Phase.DEFAULT); // without this nothing applies
        IMixinTransformer mixer = service.transformer();
        // Classes get their mixins through a java.lang.instrument agent here, while FML applies
        // them inside its own transforming class loader; any class loaded before this transformer
        // is added never passes through it.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || redefined != null || name == null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/asm/") || name.startsWith("java/")
                        || name.startsWith("jdk/") || name.startsWith("sun/")) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = mixer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unmixed: record it loudly.
                    Throwable root = t;
                    while (root.getCause() != null) root = root.getCause();
                    String msg = dotted + ": " + t + (root != t ? " (cause: " + root + ")" : "");
                    FAILURES.add(msg);
                    System.err.println("[MixinBoot] mixin failed on " + msg);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
