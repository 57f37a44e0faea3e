// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.platform;

public final class Window {

    /** GLFW window handle; 0 until a real window is opened. */
    private long handle;
    private int width;
    private int height;
    private double guiScale;

    /** 854 x 480 at GUI scale 2 until the launcher sets a size. */
    public Window() {
        this(854, 480, 2.0);
    }

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long getWindow() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
