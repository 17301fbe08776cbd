// Stand-in (see README).
package net.minecraft.network.chat;

public record TextColor(int getValue) {
}
