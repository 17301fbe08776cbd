// Stand-in (see README).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    /**
     * Null until setDist is called; NeoForge's loader sets it at startup.
     */
    private static Dist dist;
    public static Dist getDist() { return dist; }
    public static void setDist(Dist value) { dist = value; }
}
