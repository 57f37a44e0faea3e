// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import launcher.Trace;
import net.minecraft.client.Minecraft;

public class LightTexture {

    /** Block light 15 and sky light 15, packed as (sky << 20) | (block << 4). */
    public static final int FULL_BRIGHT = (15 << 20) | (15 << 4);

    /** Once a frame before the level is drawn: the light levels are brightened by the options' gamma. */
    public void updateLightTexture(float partialTick) {
        // Only reads and notes the gamma, unlike Minecraft, which rebuilds the lightmap here.
        float gamma = Minecraft.getInstance().options.gamma().get().floatValue();
        Trace.note("gamma " + gamma);
    }
}
