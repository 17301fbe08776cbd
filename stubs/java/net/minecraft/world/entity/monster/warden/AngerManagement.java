// Stand-in (see README).
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.Entity;

public class AngerManagement {
    private final Map<Entity, Integer> anger = new HashMap<>();
    /**
     * Anger adds up without limit here, while Minecraft caps it at 150 and lets it decay over
     * time.
     */
    public void increaseAnger(Entity entity, int amount) { anger.merge(entity, amount, Integer::sum); }
    public void clearAnger(Entity entity) { anger.remove(entity); }

    /** The entity this warden is angriest at, if any. */
    public Optional<Entity> getActiveEntity() {
        return anger.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey);
    }
}
