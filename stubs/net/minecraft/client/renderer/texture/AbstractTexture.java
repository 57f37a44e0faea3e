// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {

    private static int nextId = 1000;

    private final int id = nextId++;
    protected boolean blur;
    protected boolean mipmap;

    public int getId() {
        return id;
    }

    public void setFilter(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }

    /**
     * Binds nothing, unlike Minecraft, which binds the GL texture.
     */
    public void bind() {
    }
}
