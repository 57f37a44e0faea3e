// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui;

import launcher.Trace;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Gui {
    /** Draws the in-game GUI of one frame. */
    public void render(GuiGraphics graphics, DeltaTracker delta) {
        renderCrosshair(graphics, delta);
    }

    /** The game's own crosshair. */
    private void renderCrosshair(GuiGraphics graphics, DeltaTracker delta) {
        Trace.note("crosshair vanilla");
    }

    protected void renderTextureOverlay(GuiGraphics graphics, ResourceLocation texture, float alpha) {
    }

    protected void renderVignette(GuiGraphics graphics, Entity entity) {
    }
}
