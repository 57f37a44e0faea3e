// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.locale;

/** The game's translation lookup. The stand-in has no language files, so a key shows as itself. */
public class Language {
    private static final Language INSTANCE = new Language();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return key;
    }
}
