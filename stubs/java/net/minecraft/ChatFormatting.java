// Stand-in (see README).
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555), RED(0xFF5555), WHITE(0xFFFFFF), BOLD(null), ITALIC(null);
    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
}
