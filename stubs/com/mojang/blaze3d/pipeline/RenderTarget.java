// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {

    private static int nextTextureId = 1;

    public int width;
    public int height;
    public final boolean useDepth;
    private final int colorTextureId = nextTextureId++;
    private final float[] clearChannels = {1f, 1f, 1f, 0f};

    public RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void resize(int width, int height, boolean clearError) {
        this.width = width;
        this.height = height;
    }

    public void setClearColor(float r, float g, float b, float a) {
        clearChannels[0] = r;
        clearChannels[1] = g;
        clearChannels[2] = b;
        clearChannels[3] = a;
    }

    public float[] getClearColor() {
        return clearChannels.clone();
    }

    public void clear(boolean clearError) {
    }

    public void bindWrite(boolean setViewport) {
    }

    public void blitToScreen(int width, int height, boolean disableBlend) {
    }

    public int getColorTextureId() {
        return colorTextureId;
    }
}
