// Stand-in (see README).
package net.minecraft.world.entity.ai.control;

/** Movement is not rebuilt: the wanted position goes nowhere. */
public class MoveControl {
    public void setWantedPosition(double x, double y, double z, double speed) {
    }
}
