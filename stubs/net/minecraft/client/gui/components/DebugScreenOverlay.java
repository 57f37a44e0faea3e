// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean showDebugScreen;

    public boolean showDebugScreen() {
        return showDebugScreen;
    }

    public void toggleOverlay() {
        showDebugScreen = !showDebugScreen;
    }
}
