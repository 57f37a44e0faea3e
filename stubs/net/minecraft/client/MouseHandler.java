// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

/** Mouse input in window pixels; screens get GUI coordinates. */
public class MouseHandler {
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;
    /** The button held for a drag, or -1. */
    private int activeButton = -1;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public double guiX() {
        return xpos / Minecraft.getInstance().getWindow().getGuiScale();
    }

    public double guiY() {
        return ypos / Minecraft.getInstance().getWindow().getGuiScale();
    }

    public void onMove(long window, double x, double y) {
        Minecraft mc = Minecraft.getInstance();
        double scale = mc.getWindow().getGuiScale();
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        if (mc.screen == null) {
            accumulatedDX += dx;
            accumulatedDY += dy;
        } else if (activeButton >= 0) {
            mc.screen.mouseDragged(guiX(), guiY(), activeButton, dx / scale, dy / scale);
        }
    }

    /** Turns the player by the motion since the last call, times the sensitivity option. */
    public void turnPlayer() {
        Minecraft mc = Minecraft.getInstance();
        // Minecraft first maps sensitivity s to (0.6s + 0.2)³ × 8, so 0.5 gives 1.0; here s
        // multiplies directly.
        double dx = accumulatedDX * mc.options.sensitivity().get();
        double dy = accumulatedDY * mc.options.sensitivity().get();
        accumulatedDX = 0;
        accumulatedDY = 0;
        LocalPlayer player = mc.player;
        if (player != null) {
            player.turn(dx, dy);
        }
    }

    public void onScroll(long window, double dx, double dy) {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        if (screen != null) {
            screen.mouseScrolled(guiX(), guiY(), dx, dy);
        } else if (mc.player != null && dy != 0) {
            // The hotbar slot moves against the wheel.
            var inv = mc.player.getInventory();
            inv.selected = Math.floorMod(inv.selected - (int) Math.signum(dy), 9);
        }
    }

    public void onPress(long window, int button, int action, int mods) {
        Minecraft mc = Minecraft.getInstance();
        boolean press = action == GLFW.GLFW_PRESS;
        activeButton = press ? button : -1;
        Screen screen = mc.screen;
        if (screen != null) {
            if (press) {
                screen.mouseClicked(guiX(), guiY(), button);
            } else {
                screen.mouseReleased(guiX(), guiY(), button);
            }
            return;
        }
        // In the world the buttons are the attack and use keys.
        KeyMapping key = button == GLFW.GLFW_MOUSE_BUTTON_LEFT ? mc.options.keyAttack
            : button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? mc.options.keyUse : null;
        if (key != null) {
            key.setDown(press);
            if (press) {
                key.click();
            }
        }
    }
}
