// Stand-in (not Minecraft/NeoForge code): the start. Mixins are applied before any game class loads, then Start runs.
package standin;

public final class Main {
    public static void main(String[] args) throws Exception {
        MixinBoot.boot(true);
        Class.forName("standin.Start").getMethod("run").invoke(null);
    }
}
