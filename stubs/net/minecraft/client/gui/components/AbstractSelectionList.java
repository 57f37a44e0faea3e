// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractSelectionList<E> implements GuiEventListener {
    private double scrollAmount;
    protected int maxScroll;

    public void setScrollAmount(double scrollAmount) {
        // Not clamped, unlike Minecraft, which keeps it between 0 and the max scroll.
        this.scrollAmount = scrollAmount;
    }

    public int getMaxScroll() {
        return maxScroll;
    }
}
