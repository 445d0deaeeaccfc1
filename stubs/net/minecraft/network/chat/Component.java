// Stand-in for Minecraft's chat text: a literal text or a translation key, shown in one colour.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;
    private final int color;

    private Component(String text, boolean translatable, int color) {
        this.text = text;
        this.translatable = translatable;
        this.color = color;
    }

    public static Component literal(String text) {
        return new Component(text, false, 0xFFFFFF);
    }

    public static Component translatable(String key) {
        return new Component(key, true, 0xFFFFFF);
    }

    public Component withColor(int color) {
        return new Component(text, translatable, color);
    }

    /** The text as shown: a translation key is looked up in the loaded language file. */
    public String getString() {
        return translatable ? Language.getOrDefault(text) : text;
    }

    public int getColor() {
        return color;
    }
}
