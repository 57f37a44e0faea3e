// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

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

    /** Opens the real GLFW window with a GL 3.2 core context (needs an X server, e.g. Xvfb). */
    public void open(String title) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW init failed");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW window failed");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    /** End of a frame: show it and take the window's events. */
    public void updateDisplay() {
        if (handle != 0L) {
            GLFW.glfwSwapBuffers(handle);
            GLFW.glfwPollEvents();
        }
    }

    public long getWindow() {
        return handle;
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
        // 0 x 0 stands for a minimised window; GLFW takes no zero size.
        if (handle != 0L && width > 0 && height > 0) {
            GLFW.glfwSetWindowSize(handle, width, height);
        }
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
