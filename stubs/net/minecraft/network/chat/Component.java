// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/** A piece of text: either literal, or a translation key looked up in the game's language. */
public class Component {
    private final String text;
    private final boolean translatable;

    protected Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return (translatable ? "translatable{" : "literal{") + text + "}";
    }
}
