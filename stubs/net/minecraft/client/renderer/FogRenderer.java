// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public class FogRenderer {

    private static float fogRed;
    private static float fogGreen;
    private static float fogBlue;

    public enum FogMode {
        FOG_SKY,
        FOG_TERRAIN
    }

    /** The fog colour is the level's; the screen is cleared to it. */
    public static void setupColor(Camera camera, float partialTick, ClientLevel level, int renderDistance,
                                  float darkenWorldAmount) {
        fogRed = (float) level.fogColor.x;
        fogGreen = (float) level.fogColor.y;
        fogBlue = (float) level.fogColor.z;
        RenderSystem.clearColor(fogRed, fogGreen, fogBlue, 0.0f);
    }

    /** Linear fog from the camera out to the render distance. */
    public static void setupFog(Camera camera, FogMode mode, float renderDistance, boolean thickFog,
                                float partialTick) {
        // Terrain fog starts at 0 too; Minecraft starts it near the end.
        RenderSystem.setShaderFogStart(0.0f);
        RenderSystem.setShaderFogEnd(renderDistance);
    }

    public static float[] fogColor() {
        return new float[]{fogRed, fogGreen, fogBlue};
    }
}
