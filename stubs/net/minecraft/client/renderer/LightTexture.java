// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

public class LightTexture {

    /** Block light 15 and sky light 15, packed as (sky << 20) | (block << 4). */
    public static final int FULL_BRIGHT = (15 << 20) | (15 << 4);
}
