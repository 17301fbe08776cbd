// Stand-in (see README).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player receiving the payload (on the client, the local player). */
    Player player();
}
