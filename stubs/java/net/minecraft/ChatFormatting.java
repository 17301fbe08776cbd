// Stand-in (see README).
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555), ITALIC(null);
    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
}
