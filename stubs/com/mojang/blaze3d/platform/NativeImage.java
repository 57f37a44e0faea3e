// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.platform;

public class NativeImage {

    public enum Format {
        RGBA
    }

    private final Format format;
    private final int width;
    private final int height;
    /** Pixels in the order setPixelRGBA takes them (ABGR), row by row. */
    private final int[] pixels;
    private int uploads;

    public NativeImage(int width, int height, boolean clear) {
        this(Format.RGBA, width, height, clear);
    }

    public NativeImage(Format format, int width, int height, boolean clear) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public Format format() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * No bounds check: an x past the width writes into the next row, where Minecraft throws.
     */
    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    /** Nothing reaches a GPU here; only the number of uploads is kept. */
    public void upload(int level, int xOffset, int yOffset, int unpackSkipPixels, int unpackSkipRows,
                       int uploadWidth, int uploadHeight, boolean blur, boolean clamp, boolean mipmap,
                       boolean autoClose) {
        uploads++;
    }
}
