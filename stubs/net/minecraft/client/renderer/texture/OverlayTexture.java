// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int NO_OVERLAY = 0;

    private final DynamicTexture texture = new DynamicTexture(16, 16, false);
}
