// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import launcher.Trace;

import org.lwjgl.opengl.ARBImaging;
import org.lwjgl.opengl.GL11;

public class RenderTarget {

    private static int nextTextureId = 1;
    /** The target bound for writing, null before the first bind. */
    private static RenderTarget writing;

    public int width;
    public int height;
    public final boolean useDepth;
    private final int colorTextureId = nextTextureId++;

    public RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
    }

    public void resize(int width, int height, boolean clearError) {
        this.width = width;
        this.height = height;
    }

    public void setClearColor(float r, float g, float b, float a) {
    }

    public void clear(boolean clearError) {
    }

    /**
     * Only remembers the target; Minecraft binds its framebuffer and, when asked, sets the
     * viewport.
     */
    public void bindWrite(boolean setViewport) {
        writing = this;
    }

    /** Noted, not drawn: this target into the one bound for writing, with the blending in use. */
    public void blitToScreen(int width, int height, boolean disableBlend) {
        String to = writing == null ? "none" : String.valueOf(writing.colorTextureId);
        String blend = "";
        if (!disableBlend && RenderSystem.isBlendEnabled()) {
            // The blend constant is read back from the window's GL context.
            float[] c = new float[4];
            GL11.glGetFloatv(ARBImaging.GL_BLEND_COLOR, c);
            blend = String.format(Locale.ROOT, " blend 0x%X 0x%X constant %.2f",
                RenderSystem.getBlendSrc(), RenderSystem.getBlendDst(), c[3]);
        }
        Trace.note(String.format(Locale.ROOT, "blit %d -> %s %dx%d%s", colorTextureId, to, width, height, blend));
    }

    public int getColorTextureId() {
        return colorTextureId;
    }
}
