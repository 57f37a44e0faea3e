// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.vertex;

/** Stands for a block of vertex memory; the stand-in keeps no bytes in it. */
public class ByteBufferBuilder {

    private final int capacity;

    public ByteBufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    public int capacity() {
        return capacity;
    }
}
