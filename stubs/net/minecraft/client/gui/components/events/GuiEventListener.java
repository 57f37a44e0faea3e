// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
