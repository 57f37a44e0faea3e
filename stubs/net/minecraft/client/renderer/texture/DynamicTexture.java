// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import launcher.Trace;

public class DynamicTexture extends AbstractTexture {

    private NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public DynamicTexture(int width, int height, boolean clear) {
        this(new NativeImage(width, height, clear));
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
        // Unlike Minecraft, no bind first and no skip when pixels is null.
        Trace.note("texture upload " + pixels.getWidth() + "x" + pixels.getHeight());
        pixels.upload(0, 0, 0, 0, 0, pixels.getWidth(), pixels.getHeight(), blur, false, mipmap, false);
    }
}
