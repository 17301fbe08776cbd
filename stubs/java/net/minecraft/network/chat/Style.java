// Stand-in (see README).
package net.minecraft.network.chat;

public record Style(TextColor getColor, boolean isItalic) {
}
