// Stand-in (see README).
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/** Posted on the mod bus once; changes items' default components. */
public class ModifyDefaultComponentsEvent extends Event {
    public void modify(ItemLike item, Consumer<DataComponentPatch.Builder> patch) {
        patch.accept(new DataComponentPatch.Builder(item.asItem().components()));
    }
}
