// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

/** Keyboard input: the open screen gets it first, else the key mappings. */
public class KeyboardHandler {
    private final Set<Integer> held = new HashSet<>();

    /**
     * The window argument is ignored, while Minecraft handles key events only for its own game
     * window.
     */
    public void keyPress(long window, int key, int scancode, int action, int mods) {
        Minecraft mc = Minecraft.getInstance();
        boolean press = action != GLFW.GLFW_RELEASE;
        if (press) {
            held.add(key);
        } else {
            held.remove(key);
        }
        Screen.setModifierKeys(held.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || held.contains(GLFW.GLFW_KEY_RIGHT_SHIFT),
            held.contains(GLFW.GLFW_KEY_LEFT_CONTROL) || held.contains(GLFW.GLFW_KEY_RIGHT_CONTROL));
        Screen screen = mc.screen;
        if (screen != null) {
            if (action == GLFW.GLFW_PRESS) {
                screen.keyPressed(key, scancode, mods);
            }
            // A held key is let go when a screen opens over the world.
            for (KeyMapping k : mc.options.keyMappings) {
                if (!press && k.matches(key, scancode)) {
                    k.setDown(false);
                }
            }
            return;
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F3) {
            mc.getDebugOverlay().toggleOverlay();
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F1) {
            mc.options.hideGui = !mc.options.hideGui;
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F5) {
            mc.options.setCameraType(mc.options.getCameraType().cycle());
        }
        for (KeyMapping k : mc.options.keyMappings) {
            if (k.matches(key, scancode)) {
                k.setDown(press);
                if (action == GLFW.GLFW_PRESS) {
                    k.click();
                }
            }
        }
    }

    public void charTyped(long window, int codePoint, int mods) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.charTyped((char) codePoint, mods);
        }
    }
}
