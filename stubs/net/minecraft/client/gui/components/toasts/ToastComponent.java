// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    /**
     * Does nothing, unlike Minecraft, which removes every toast.
     */
    public void clear() {
    }
}
