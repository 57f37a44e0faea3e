// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {

    private static Tesselator instance;

    private final ByteBufferBuilder memory = new ByteBufferBuilder(1 << 21);

    /**
     * Made on first use here; Minecraft throws until the tesselator is initialised.
     */
    public static Tesselator getInstance() {
        if (instance == null) instance = new Tesselator();
        return instance;
    }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder(memory, mode, format);
    }
}
