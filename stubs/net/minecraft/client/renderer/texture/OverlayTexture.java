// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int NO_OVERLAY = 0;

    private final DynamicTexture texture = new DynamicTexture(16, 16, false);

    /** The top eight rows are the hurt flash, stock red (0xB3FF0000; pixels are ABGR). */
    public OverlayTexture() {
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                texture.getPixels().setPixelRGBA(x, y, 0xB30000FF);
            }
        }
    }

    /** The hurt flash a hurt entity's draw takes (pixel 0,0), as ARGB. */
    public int hurtColor() {
        int abgr = texture.getPixels().getPixelRGBA(0, 0);
        return (abgr & 0xFF00FF00) | (abgr >> 16 & 0xFF) | (abgr & 0xFF) << 16;
    }
}
