// Stand-in (see README).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private Style style = new Style(null, false);

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) {
            // Only colour and italic are kept; the game also applies bold, underline and the other
            // formats.
            style = f.isColor() ? new Style(new TextColor(f.getColor()), style.isItalic())
                    : new Style(style.getColor(), style.isItalic() || f == ChatFormatting.ITALIC);
        }
        return this;
    }

    public Style getStyle() { return style; }

    /** A translatable text resolves through the loaded lang files; a missing key shows as the key. */
    public String getString() {
        return translate ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString() { return getString(); }
}
