// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.vertex;

/** Counts the vertices added; their attributes are not kept. */
public class BufferBuilder implements VertexConsumer {

    private final ByteBufferBuilder memory;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertexCount;

    public BufferBuilder(ByteBufferBuilder memory, VertexFormat.Mode mode, VertexFormat format) {
        this.memory = memory;
        this.mode = mode;
        this.format = format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int vertexCount() {
        return vertexCount;
    }

    /** null when no vertex was added. */
    public MeshData build() {
        return vertexCount == 0 ? null : new MeshData(mode, format, vertexCount);
    }

    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertexCount++;
        return this;
    }
}
