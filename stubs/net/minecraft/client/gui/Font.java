// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui;

/** Every character is a fixed 6 GUI pixels wide. */
public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
