// Plain stand-in for Minecraft : holds only what the Overdose mod calls.
package net.minecraft.client.gui;

import launcher.Trace;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;

public class Gui {
    private static final ResourceLocation PUMPKIN_BLUR = ResourceLocation.withDefaultNamespace("textures/misc/pumpkinblur.png");
    private static final ResourceLocation POWDER_SNOW_OUTLINE =
        ResourceLocation.withDefaultNamespace("textures/misc/powder_snow_outline.png");

    /** Draws the in-game GUI of one frame. */
    public void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        // Screen overlays first: the vignette always, a worn pumpkin, powder snow around the player.
        renderVignette(graphics, mc.getCameraEntity());
        LocalPlayer p = mc.player;
        if (p.getInventory().armor.get(3).is(Items.CARVED_PUMPKIN)) {
            renderTextureOverlay(graphics, PUMPKIN_BLUR, 1f);
        }
        if (p.inPowderSnow) {
            renderTextureOverlay(graphics, POWDER_SNOW_OUTLINE, 1f);
        }
        renderCrosshair(graphics, delta);
    }

    /** The game's own crosshair. */
    private void renderCrosshair(GuiGraphics graphics, DeltaTracker delta) {
        Trace.note("crosshair vanilla");
    }

    protected void renderTextureOverlay(GuiGraphics graphics, ResourceLocation texture, float alpha) {
        Trace.note("overlay " + texture.getPath());
    }

    protected void renderVignette(GuiGraphics graphics, Entity entity) {
        Trace.note("overlay vignette");
    }
}
