// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public void onMove(long window, double x, double y) {
        if (Minecraft.getInstance().screen == null) {
            accumulatedDX += x - xpos;
            accumulatedDY += y - ypos;
        }
        xpos = x;
        ypos = y;
    }

    public void turnPlayer() {
        double dx = accumulatedDX;
        double dy = accumulatedDY;
        accumulatedDX = 0;
        accumulatedDY = 0;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            player.turn(dx, dy);
        }
    }

    public void onScroll(long window, double dx, double dy) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, dx, dy);
        }
    }

    public void onPress(long window, int button, int action, int mods) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            return;
        }
        if (action == GLFW.GLFW_PRESS) {
            screen.mouseClicked(xpos, ypos, button);
        } else if (action == GLFW.GLFW_RELEASE) {
            screen.mouseReleased(xpos, ypos, button);
        }
    }
}
